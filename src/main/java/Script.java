// The running script, which the opcode handlers are handed.
public class Script {
}
