// The format that names are given in; the client only passes it on and keeps it.
public class NameFormat {
}
