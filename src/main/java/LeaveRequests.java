/**
 * Leaving drops the active channel, so later channel reads find none.
 */
public class LeaveRequests {
   static void leaveChannel() {
      BaseVarType.activeChannel = null;
   }
}
