/*
 * A typed tree node that has an end position and keeps child leaf nodes and child container nodes
 * in separate lists. It offers lookup of the first child of a given type and a readable dump of
 * the subtree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class TreeNode extends Node {
   public final long endPosition;
   public final ArrayList leaves;
   public final ArrayList containers;

   public TreeNode(int type, long endPosition) {
      super(type);
      this.endPosition = endPosition;
      this.leaves = new ArrayList<>();
      this.containers = new ArrayList<>();
   }

   public final LeafNode findLeaf(int type) {
      ArrayList leaves = this.leaves;
      int size = leaves.size();
      // Linear scan in insertion order: the first leaf with a matching type wins, and null means
      // none matched.
      for (int index = 0; index < size; index++) {
         LeafNode leaf = (LeafNode) leaves.get(index);
         if (leaf.type == type) {
            return leaf;
         }
      }

      return null;
   }

   public final TreeNode findContainer(int type) {
      ArrayList containers = this.containers;
      int size = containers.size();
      // Same first-match rule as findLeaf, applied to the child containers.
      for (int index = 0; index < size; index++) {
         TreeNode container = (TreeNode) containers.get(index);
         if (container.type == type) {
            return container;
         }
      }

      return null;
   }

   @Override
   public final String toString() {
      String typeName = Node.typeName(this.type);
      String leavesText = Arrays.toString(this.leaves.toArray());
      String containersText = Arrays.toString(this.containers.toArray());
      int typeLength = typeName.length();
      // String.valueOf keeps the length call from failing on null text.
      int leavesLength = String.valueOf(leavesText).length();
      int containersLength = String.valueOf(containersText).length();
      // 9 and 13 are the lengths of " leaves: " and " containers: ", so the builder is sized
      // exactly and never grows.
      StringBuilder builder = new StringBuilder(typeLength + 9 + leavesLength + 13 + containersLength);
      TextAppender.appendAll(builder, typeName, " leaves: ", leavesText, " containers: ");
      return builder.append(containersText).toString();
   }
}
