import java.util.HashMap;

public class SequenceLoader {
   // The loaded definitions by id, which the game's cache fills.
   static HashMap<Integer, SequenceDefinition> definitions = new HashMap<>();

   static SequenceDefinition getSequenceDefinition(int id) {
      return definitions.get(id);
   }
}
