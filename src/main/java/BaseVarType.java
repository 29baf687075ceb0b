public class BaseVarType {
   // The channel the local player is in, null when none.
   static Channel activeChannel;
   // 1 for a string, 2 for an int.
   final int typeId;

   BaseVarType(int typeId) {
      this.typeId = typeId;
   }
}
