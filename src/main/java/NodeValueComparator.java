/*
 * Groups three helpers: a Comparator that orders SortableNode values by sortKey, a dispatcher for
 * the social script opcodes, and a recursive pass that advances widget animations and rotations.
 * The opcode handler takes its arguments from the shared ScriptStacks int and string stacks, acts
 * on the two tables of SocialState.socialManager or on BaseVarType.activeChannel, and pushes its
 * results back onto those stacks. The widget pass walks a widget array by parent id, descends into
 * containers, their children and attached interface groups, and calls WidgetRefresh.invalidate on
 * each widget whose frame or rotation it changes.
 */
import java.util.Comparator;

import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("oq")
class NodeValueComparator implements Comparator {
   @ObfuscatedSignature(
      descriptor = "Lok;"
   )
   final ComparatorOwner owner;

   @ObfuscatedSignature(
      descriptor = "(Lok;)V"
   )
   NodeValueComparator(ComparatorOwner owner) {
      this.owner = owner;
   }

   @ObfuscatedName("f")
   @ObfuscatedSignature(
      descriptor = "(Loh;Loh;I)I",
      garbageValue = "-653612573"
   )
   int compareNodes(SortableNode first, SortableNode second) {
      // Ascending by sortKey: a node with key 5 sorts after one with key 2, and equal keys give 0.
      if(first.sortKey > second.sortKey) {
         return 1;
      } else if(first.sortKey < second.sortKey) {
         return -1;
      } else {
         return 0;
      }
   }

   @Override
   public int compare(Object first, Object second) {
      // Both arguments must be SortableNode; anything else throws ClassCastException.
      return this.compareNodes((SortableNode)first, (SortableNode)second);
   }

   @Override
   public boolean equals(Object other) {
      // Equality stays identity-based, as in Object.
      return super.equals(other);
   }

   // Handles script opcodes 3600-3657 for the entry lists and the active channel; returns 2 for unhandled opcodes.
   @ObfuscatedName("ai")
   @ObfuscatedSignature(
      descriptor = "(ILba;ZI)I",
      garbageValue = "1626793735"
   )
   static int runSocialOpcode(int opcode, Script script, boolean flag) {
      // A push writes at the current size and then increments it; a pop decrements first and reads
      // that slot. So on one stack, a handler pops values in the reverse of the order the script
      // pushed them.
      int index;
      if(opcode == 3600) {
         // loadState 0 gives -2 and 1 gives -1, which keeps these two states apart from a real
         // count of 0 or more.
         if(SocialState.socialManager.loadState == 0) {
            ScriptStacks.intStack[++IntStackState.intStackSize - 1] = -2;
         } else if(SocialState.socialManager.loadState == 1) {
            ScriptStacks.intStack[++IntStackState.intStackSize - 1] = -1;
         } else {
            ScriptStacks.intStack[++IntStackState.intStackSize - 1] = SocialState.socialManager.activatableEntries.size();
         }

         return 1;
      } else {
         TableEntry entry;
         if(opcode == 3601) {
            index = ScriptStacks.intStack[--IntStackState.intStackSize];
            // The index must be in [0, size) and the manager must be ready. Otherwise two empty
            // strings are pushed, so the script always gets two results.
            if(SocialState.socialManager.isReady() && index >= 0 && index < SocialState.socialManager.activatableEntries.size()) {
               entry = SocialState.socialManager.activatableEntries.getAt(index);
               // The name is pushed first, so the previous name ends up on top of the string
               // stack.
               ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = entry.getName();
               ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = entry.getPreviousName();
            } else {
               ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = "";
               ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = "";
            }

            return 1;
         } else if(opcode == 3602) {
            index = ScriptStacks.intStack[--IntStackState.intStackSize];
            if(SocialState.socialManager.isReady() && index >= 0 && index < SocialState.socialManager.activatableEntries.size()) {
               // A lookup that is out of range or made while not ready pushes 0 here and in 3603,
               // instead of a world or rank.
               ScriptStacks.intStack[++IntStackState.intStackSize - 1] = ((WorldEntry)SocialState.socialManager.activatableEntries.getAt(index)).world;
            } else {
               ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 0;
            }

            return 1;
         } else if(opcode == 3603) {
            index = ScriptStacks.intStack[--IntStackState.intStackSize];
            if(SocialState.socialManager.isReady() && index >= 0 && index < SocialState.socialManager.activatableEntries.size()) {
               ScriptStacks.intStack[++IntStackState.intStackSize - 1] = ((WorldEntry)SocialState.socialManager.activatableEntries.getAt(index)).rank;
            } else {
               ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 0;
            }

            return 1;
         } else if(opcode == 3604) {
            // Arguments are evaluated left to right: the string is popped before the int, each
            // from its own stack.
            MemberRanks.setMemberRank(ScriptStacks.stringStack[--StringStackState.stringStackSize], ScriptStacks.intStack[--IntStackState.intStackSize]);
            return 1;
         } else if(opcode == 3605) {
            String name = ScriptStacks.stringStack[--StringStackState.stringStackSize];
            // 3605 to 3608 pop one name and pass it on as is; unlike 3609 and 3623, they do not
            // normalize it here.
            SocialState.socialManager.addActivatableByName(name);
            return 1;
         } else if(opcode == 3606) {
            String name = ScriptStacks.stringStack[--StringStackState.stringStackSize];
            SocialState.socialManager.removeActivatableByName(name);
            return 1;
         } else if(opcode == 3607) {
            String name = ScriptStacks.stringStack[--StringStackState.stringStackSize];
            SocialState.socialManager.addEntryByName(name);
            return 1;
         } else if(opcode == 3608) {
            String name = ScriptStacks.stringStack[--StringStackState.stringStackSize];
            SocialState.socialManager.removeEntryByName(name);
            return 1;
         } else {
            Username username;
            if(opcode == 3609) {
               // The name is normalized and wrapped with the default format before the lookup; the
               // answer is pushed as 1 or 0.
               username = new Username(NameUtil.normalize(ScriptStacks.stringStack[--StringStackState.stringStackSize]), NameFormats.defaultFormat);
               ScriptStacks.intStack[++IntStackState.intStackSize - 1] = SocialState.socialManager.isActivatableName(username, false)?1:0;
               return 1;
            } else if(opcode == 3611) {
               if(BaseVarType.activeChannel != null) {
                  // The channel queries from here on push "" or 0 when no channel is active, so
                  // each call still leaves exactly one result.
                  ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = BaseVarType.activeChannel.channelName;
               } else {
                  ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = "";
               }

               return 1;
            } else if(opcode == 3612) {
               if(BaseVarType.activeChannel != null) {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = BaseVarType.activeChannel.size();
               } else {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 0;
               }

               return 1;
            } else if(opcode == 3613) {
               index = ScriptStacks.intStack[--IntStackState.intStackSize];
               if(BaseVarType.activeChannel != null && index < BaseVarType.activeChannel.size()) {
                  ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = BaseVarType.activeChannel.getAt(index).username().getText();
               } else {
                  ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = "";
               }

               return 1;
            } else if(opcode == 3614) {
               index = ScriptStacks.intStack[--IntStackState.intStackSize];
               if(BaseVarType.activeChannel != null && index < BaseVarType.activeChannel.size()) {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = ((WorldEntry)BaseVarType.activeChannel.getAt(index)).getStatus();
               } else {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 0;
               }

               return 1;
            } else if(opcode == 3615) {
               index = ScriptStacks.intStack[--IntStackState.intStackSize];
               if(BaseVarType.activeChannel != null && index < BaseVarType.activeChannel.size()) {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = ((WorldEntry)BaseVarType.activeChannel.getAt(index)).rank;
               } else {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 0;
               }

               return 1;
            } else if(opcode == 3616) {
               // channelKey is narrowed with an int cast before it is pushed.
               ScriptStacks.intStack[++IntStackState.intStackSize - 1] = BaseVarType.activeChannel != null?(int)BaseVarType.activeChannel.channelKey:0;
               return 1;
            } else if(opcode == 3617) {
               // 3617 and 3619 pass the popped name to their handlers, and 3620 takes no argument;
               // none of the three pushes a result.
               ClientCommands.kickMember(ScriptStacks.stringStack[--StringStackState.stringStackSize]);
               return 1;
            } else if(opcode == 3618) {
               // With no active channel the pushed level is 0.
               ScriptStacks.intStack[++IntStackState.intStackSize - 1] = BaseVarType.activeChannel != null?BaseVarType.activeChannel.channelLevel * -414265771 * -2029011203:0;
               return 1;
            } else if(opcode == 3619) {
               JoinRequests.joinChannel(ScriptStacks.stringStack[--StringStackState.stringStackSize]);
               return 1;
            } else if(opcode == 3620) {
               LeaveRequests.leaveChannel();
               return 1;
            } else if(opcode == 3621) {
               // Unlike 3600, every not-ready state gives the same -1.
               if(!SocialState.socialManager.isReady()) {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = -1;
               } else {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = SocialState.socialManager.entries.size();
               }

               return 1;
            } else if(opcode == 3622) {
               index = ScriptStacks.intStack[--IntStackState.intStackSize];
               if(SocialState.socialManager.isReady() && index >= 0 && index < SocialState.socialManager.entries.size()) {
                  // Uses the same two-string layout as 3601, read from the entries table.
                  entry = SocialState.socialManager.entries.getAt(index);
                  ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = entry.getName();
                  ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = entry.getPreviousName();
               } else {
                  ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = "";
                  ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = "";
               }

               return 1;
            } else if(opcode == 3623) {
               username = new Username(NameUtil.normalize(ScriptStacks.stringStack[--StringStackState.stringStackSize]), NameFormats.defaultFormat);
               // The name is handled as in 3609 and checked with isEntryName.
               ScriptStacks.intStack[++IntStackState.intStackSize - 1] = SocialState.socialManager.isEntryName(username)?1:0;
               return 1;
            } else if(opcode == 3624) {
               index = ScriptStacks.intStack[--IntStackState.intStackSize];
               // Pushes 1 only when the member at this index has the local player's username.
               if(BaseVarType.activeChannel != null && index < BaseVarType.activeChannel.size() && BaseVarType.activeChannel.getAt(index).username().equals(PlayerState.localPlayer.localUsername)) {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 1;
               } else {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 0;
               }

               return 1;
            } else if(opcode == 3625) {
               // An active channel without an owner name still pushes "".
               if(BaseVarType.activeChannel != null && BaseVarType.activeChannel.ownerName != null) {
                  ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = BaseVarType.activeChannel.ownerName;
               } else {
                  ScriptStacks.stringStack[++StringStackState.stringStackSize - 1] = "";
               }

               return 1;
            } else if(opcode == 3626) {
               index = ScriptStacks.intStack[--IntStackState.intStackSize];
               // The member is cast to FlaggedEntry for the flag test; 3627 does the same for the
               // secondary flag.
               if(BaseVarType.activeChannel != null && index < BaseVarType.activeChannel.size() && ((FlaggedEntry)BaseVarType.activeChannel.getAt(index)).hasPrimaryFlag()) {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 1;
               } else {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 0;
               }

               return 1;
            } else if(opcode == 3627) {
               index = ScriptStacks.intStack[--IntStackState.intStackSize];
               if(BaseVarType.activeChannel != null && index < BaseVarType.activeChannel.size() && ((FlaggedEntry)BaseVarType.activeChannel.getAt(index)).hasSecondaryFlag()) {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 1;
               } else {
                  ScriptStacks.intStack[++IntStackState.intStackSize - 1] = 0;
               }

               return 1;
            } else if(opcode == 3628) {
               // Sorting is set up in steps: 3628 clears, 3629 to 3638 and 3656 add comparators,
               // and 3639 sorts. The add opcodes never call sortEntries themselves.
               SocialState.socialManager.activatableEntries.clearComparator();
               return 1;
            } else {
               boolean ascending;
               if(opcode == 3629) {
                  // Only a popped 1 means ascending; 0, 2 or any other value gives false.
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.activatableEntries.addComparator(new NameComparator(ascending));
                  return 1;
               } else if(opcode == 3630) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.activatableEntries.addComparator(new PreviousNameComparator(ascending));
                  return 1;
               } else if(opcode == 3631) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.activatableEntries.addComparator(new WorldComparator(ascending));
                  return 1;
               } else if(opcode == 3632) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.activatableEntries.addComparator(new OnlineComparator(ascending));
                  return 1;
               } else if(opcode == 3633) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.activatableEntries.addComparator(new SameWorldComparator(ascending));
                  return 1;
               } else if(opcode == 3634) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.activatableEntries.addComparator(new RankComparator(ascending));
                  return 1;
               } else if(opcode == 3635) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.activatableEntries.addComparator(new SequenceComparator(ascending));
                  return 1;
               } else if(opcode == 3636) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.activatableEntries.addComparator(new PrimaryFlagComparator(ascending));
                  return 1;
               } else if(opcode == 3637) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.activatableEntries.addComparator(new SecondaryFlagComparator(ascending));
                  return 1;
               } else if(opcode == 3638) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.activatableEntries.addComparator(new StatusComparator(ascending));
                  return 1;
               } else if(opcode == 3639) {
                  SocialState.socialManager.activatableEntries.sortEntries();
                  return 1;
               } else if(opcode == 3640) {
                  // 3640 to 3643 repeat the clear, add and sort steps for the entries table,
                  // offering only the name and previous-name comparators.
                  SocialState.socialManager.entries.clearComparator();
                  return 1;
               } else if(opcode == 3641) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.entries.addComparator(new NameComparator(ascending));
                  return 1;
               } else if(opcode == 3642) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  SocialState.socialManager.entries.addComparator(new PreviousNameComparator(ascending));
                  return 1;
               } else if(opcode == 3643) {
                  SocialState.socialManager.entries.sortEntries();
                  return 1;
               } else if(opcode == 3644) {
                  // 3644 to 3655 and 3657 mirror the first table's opcodes for the channel, and
                  // each of them leaves the channel alone when none is active.
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.clearComparator();
                  }

                  return 1;
               } else if(opcode == 3645) {
                  // The ascending flag is popped before the null check, so the int stack stays
                  // balanced even when no channel is active.
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new NameComparator(ascending));
                  }

                  return 1;
               } else if(opcode == 3646) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new PreviousNameComparator(ascending));
                  }

                  return 1;
               } else if(opcode == 3647) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new WorldComparator(ascending));
                  }

                  return 1;
               } else if(opcode == 3648) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new OnlineComparator(ascending));
                  }

                  return 1;
               } else if(opcode == 3649) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new SameWorldComparator(ascending));
                  }

                  return 1;
               } else if(opcode == 3650) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new RankComparator(ascending));
                  }

                  return 1;
               } else if(opcode == 3651) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new SequenceComparator(ascending));
                  }

                  return 1;
               } else if(opcode == 3652) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new PrimaryFlagComparator(ascending));
                  }

                  return 1;
               } else if(opcode == 3653) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new SecondaryFlagComparator(ascending));
                  }

                  return 1;
               } else if(opcode == 3654) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new StatusComparator(ascending));
                  }

                  return 1;
               } else if(opcode == 3655) {
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.sortEntries();
                  }

                  return 1;
               } else if(opcode == 3656) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  // 3656 targets the first table and 3657 targets the channel, both with
                  // LocalWorldComparator.
                  SocialState.socialManager.activatableEntries.addComparator(new LocalWorldComparator(ascending));
                  return 1;
               } else if(opcode == 3657) {
                  ascending = ScriptStacks.intStack[--IntStackState.intStackSize] == 1;
                  if(BaseVarType.activeChannel != null) {
                     BaseVarType.activeChannel.addComparator(new LocalWorldComparator(ascending));
                  }

                  return 1;
               } else {
                  return 2;
               }
            }
         }
      }
   }

   @ObfuscatedName("kn")
   @ObfuscatedSignature(
      descriptor = "([Lkz;II)V",
      garbageValue = "-133105136"
   )
   static final void updateWidgetAnimations(Widget[] widgets, int parentId) {
      // Recursion follows the widget tree: each container calls back with its own id as the new
      // parent filter.
      for (int i = 0; i < widgets.length; ++i) {
         Widget widget = widgets[i];
         // Scripted widgets are skipped when hidden. Unscripted hidden widgets still pass this
         // test, so their animation and rotation below keep advancing.
         if(widget != null && widget.parentId == parentId && (!widget.scripted || !ClientCommands.isHidden(widget))) {
            if(widget.type == 0) {
               // An unscripted hidden container is descended into only when it holds focus.
               if(widget.scripted || !ClientCommands.isHidden(widget) || widget == WidgetFocus.focusedWidget) {
                  // Widgets in the same array that name this one as their parent are handled
                  // first, then its own children array.
                  updateWidgetAnimations(widgets, widget.id);
                  if(widget.children != null) {
                     updateWidgetAnimations(widget.children, widget.id);
                  }

                  InterfaceParent parent = client.interfaceParents.get(widget.id);
                  if(parent != null) {
                     int group = parent.group;
                     // The attached group is walked with parent -1, and only when loadInterface
                     // returns true; otherwise it is skipped on this pass.
                     if(InterfaceLoader.loadInterface(group)) {
                        updateWidgetAnimations(Interfaces.components[group], -1);
                     }
                  }
               }
            }

            if(widget.type == 6) {
               if(widget.sequenceId != -1 || widget.activeSequenceId != -1) {
                  int sequenceId;
                  // The active sequence replaces the normal one while the widget counts as active.
                  // Either id may be -1, in which case nothing is animated.
                  if(SameWorldComparator.isWidgetActive(widget)) {
                     sequenceId = widget.activeSequenceId;
                  } else {
                     sequenceId = widget.sequenceId;
                  }

                  if(sequenceId != -1) {
                     SequenceDefinition sequence = SequenceLoader.getSequenceDefinition(sequenceId);
                     // Frame-based sequences add elapsed cycles to frameCycle, while cycle-based
                     // ones use frame itself as a cycle counter.
                     if(!sequence.isCycleBased()) {
                        widget.frameCycle += client.cycleDelta;

                        // advance through frames, wrapping back by the loop offset at the end
                        while(widget.frameCycle > sequence.frameLengths[widget.frame]) {
                           // Example: frameLengths {3, 4}, frame 0, frameCycle 2 and cycleDelta 5
                           // give 7, then 4 at frame 1. Since 4 is not greater than 4, the loop
                           // stops there.
                           widget.frameCycle -= sequence.frameLengths[widget.frame];
                           ++widget.frame;
                           if(widget.frame >= sequence.frameIds.length) {
                              // Example: with 4 frames and loopOffset 2, stepping past frame 3
                              // lands on frame 2; any result outside [0, 4) restarts at 0.
                              widget.frame -= sequence.loopOffset;
                              if(widget.frame < 0 || widget.frame >= sequence.frameIds.length) {
                                 widget.frame = 0;
                              }
                           }

                           // Each frame step invalidates the widget, so a large cycleDelta can
                           // invalidate it several times in one pass.
                           WidgetRefresh.invalidate(widget);
                        }
                     } else {
                        widget.frame += client.cycleDelta;
                        int cycleCount = sequence.getCycleCount();
                        if(widget.frame >= cycleCount) {
                           // Example: with a cycle count of 10, loopOffset 4 and frame 8, a delta
                           // of 3 gives 11 and then 7.
                           widget.frame -= sequence.loopOffset;
                           if(widget.frame < 0 || widget.frame >= cycleCount) {
                              widget.frame = 0;
                           }
                        }

                        // In this branch the widget is invalidated on every pass that has a valid
                        // sequence, whether or not it wrapped.
                        WidgetRefresh.invalidate(widget);
                     }
                  }
               }

               // Scripted widgets skip the automatic rotation.
               if(widget.rotationSpeed != 0 && !widget.scripted) {
                  // the upper and lower 16 bits hold the two rotation speeds
                  int xSpeed = widget.rotationSpeed >> 16;
                  // Shifting left and then arithmetically right by 16 sign-extends the low half.
                  // Example: 0x0002FFFF gives xSpeed 2 and zSpeed -1.
                  int zSpeed = widget.rotationSpeed << 16 >> 16;
                  xSpeed *= client.cycleDelta;
                  zSpeed *= client.cycleDelta;
                  // Masking with 2047 wraps angles into 0 to 2047. Example: with cycleDelta 3,
                  // zSpeed -1 becomes -3, so a rotationZ of 1 becomes 2046.
                  widget.rotationX = (xSpeed + widget.rotationX) & 2047;
                  widget.rotationZ = (zSpeed + widget.rotationZ) & 2047;
                  WidgetRefresh.invalidate(widget);
               }
            }
         }
      }

   }
}
