// Stand-in for media3's Mp4Box (a box of an MP4 file, named by its four-character type), the base
// of the leftover TreeNode and of LeafNode.
package unnamed;

public abstract class Node {
    public final int type;

    protected Node(int type) {
        this.type = type;
    }

    /** The four characters a box type packs, most significant byte first: 0x6d6f6f76 is "moov". */
    public static String typeName(int type) {
        return new String(new char[] {
                (char) ((type >> 24) & 0xFF), (char) ((type >> 16) & 0xFF),
                (char) ((type >> 8) & 0xFF), (char) (type & 0xFF)});
    }
}
