// Stand-in for media3's Mp4Box.LeafBox (a box that holds data, not boxes), found by type by the
// leftover TreeNode.
package unnamed;

public final class LeafNode extends Node {
    public LeafNode(int type) {
        super(type);
    }

    @Override
    public String toString() {
        return typeName(type);
    }
}
