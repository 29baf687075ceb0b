public class Widget {
   int id;
   int parentId;
   // 0 for a container, 6 for a model.
   int type;
   // -1 for none.
   int sequenceId = -1;
   int activeSequenceId = -1;
   int frame;
   int frameCycle;
   // The x speed in the upper 16 bits, the z speed in the lower.
   int rotationSpeed;
   int rotationX;
   int rotationZ;
   boolean scripted;
   Widget[] children;
   boolean isHidden;
   boolean isActive;
   // Set when the widget is to be drawn again; the renderer reads and clears it.
   boolean invalidated;
}
