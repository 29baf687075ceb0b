/*
 * Checks how NodeValueComparator.updateWidgetAnimations moves model widgets on by
 * client.cycleDelta ticks: sequence frames and their wrapping, rotation, widgets under mounted
 * interface groups, and children of hidden widgets. The tests share static state, so reset runs
 * before each one. The helpers build widgets and sequence definitions, and update sets the delta
 * before each pass.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

public class WidgetAnimationsTest {
   @Before
   public void reset() {
      // The mounted parents, group 1, focus and delta are static and shared between tests, so each
      // test starts from empty. Sequence definitions are not cleared, which is why each test uses
      // its own sequence ids.
      client.interfaceParents.clear();
      Interfaces.components[1] = null;
      WidgetFocus.focusedWidget = null;
      client.cycleDelta = 1;
   }

   static Widget widget(int id, int parentId, int type) {
      Widget widget = new Widget();
      widget.id = id;
      widget.parentId = parentId;
      widget.type = type;
      return widget;
   }

   // A model under the parent, playing a sequence of that id with those frame lengths.
   static Widget model(int parentId, int sequenceId, int loopOffset, int cycleCount, int... frameLengths) {
      SequenceDefinition sequence = new SequenceDefinition();
      sequence.frameIds = new int[frameLengths.length];
      sequence.frameLengths = frameLengths;
      sequence.loopOffset = loopOffset;
      sequence.cycleCount = cycleCount;
      SequenceLoader.definitions.put(sequenceId, sequence);
      Widget model = widget(0, parentId, 6);
      model.sequenceId = sequenceId;
      return model;
   }

   /**
    * A parent id of -1 means the given array is passed as the top level.
    */
   static void update(int delta, Widget... widgets) {
      client.cycleDelta = delta;
      NodeValueComparator.updateWidgetAnimations(widgets, -1);
   }

   @Test
   public void aCycleMovesTheModelsOfAMountedGroupOn() {
      Widget container = widget(10, -1, 0);
      Widget model = model(-1, 1, 0, 0, 3, 4);
      model.rotationSpeed = 1;
      InterfaceParent parent = new InterfaceParent();
      parent.group = 1;
      client.interfaceParents.put(10, parent);
      // Group 1 is not loaded yet, so the model is not reached and stays on frame 0.
      update(5, container);
      assertEquals(0, model.frame);
      Interfaces.components[1] = new Widget[]{model};
      model.frameCycle = 2;
      // The cycle goes 2 + 5 = 7 and passes frame 0's length of 3, leaving 4 on frame 1. That does
      // not pass frame 1's length of 4, and the low half of the speed gives z 1 × 5 = 5.
      update(5, container);
      assertEquals(1, model.frame);
      assertEquals(4, model.frameCycle);
      assertEquals(5, model.rotationZ);
      assertTrue(model.invalidated);
   }

   @Test
   public void framesWrapByTheLoopOffset() {
      Widget model = model(-1, 2, 2, 0, 1, 1, 1, 1, 1);
      model.frame = 4;
      // The cycle goes 0 + 2 = 2 and passes frame 4's length of 1, so the frame becomes 5. That is
      // past the end, so it steps back by the loop offset: 5 − 2 = 3.
      update(2, model);
      assertEquals(3, model.frame);
      model = model(-1, 3, 9, 0, 1, 1, 1, 1, 1);
      model.frame = 4;
      // 5 − 9 falls outside the frames, so the frame restarts at 0.
      update(2, model);
      assertEquals(0, model.frame);
      model = model(-1, 4, 100, 100, 1);
      model.frame = 98;
      update(5, model);
      assertEquals(3, model.frame);
   }

   @Test
   public void rotationWrapsAndKeepsEachHalfsSign() {
      Widget model = widget(0, -1, 6);
      // The high half, 2, turns x. The low half 0xffff acts as −1 on z, and 0 − 1 wraps to 2047.
      model.rotationSpeed = 2 << 16 | 0xffff;
      update(1, model);
      assertEquals(2, model.rotationX);
      assertEquals(2047, model.rotationZ);
      model.scripted = true;
      // A scripted model is not turned, so x stays at 2.
      update(1, model);
      assertEquals(2, model.rotationX);
   }

   @Test
   public void hiddenAndActiveWidgets() {
      Widget scripted = widget(1, -1, 0);
      scripted.scripted = true;
      scripted.isHidden = true;
      Widget container = widget(2, -1, 0);
      container.isHidden = true;
      Widget inScripted = model(1, 5, 0, 0, 1);
      Widget inContainer = model(2, 6, 0, 0, 1, 5);
      // Both parents are hidden and neither has focus, so neither child is updated.
      update(2, scripted, container, inScripted, inContainer);
      assertFalse(inScripted.invalidated || inContainer.invalidated);
      WidgetFocus.focusedWidget = container;
      // Focus lets the hidden container's child through. The cycle 2 passes frame 0's length of 1,
      // and the remaining 1 stays under frame 1's length of 5.
      update(2, scripted, container, inScripted, inContainer);
      assertFalse(inScripted.invalidated);
      assertEquals(1, inContainer.frame);
      // Active, it plays sequence 7 from frame 1 on, which wraps to 0.
      inContainer.isActive = true;
      inContainer.activeSequenceId = 7;
      model(-1, 7, 0, 0, 1, 1, 1);
      update(2, scripted, container, inScripted, inContainer);
      assertEquals(0, inContainer.frame);
   }
}
