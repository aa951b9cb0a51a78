/*
 * Holds a two-dimensional array of blocks and a header byte array. Each array passes through
 * ArrayUtils.copy when the constructor stores it and again when a getter returns it. hasBlocks and
 * hasHeader report whether each part is non-null and non-empty. createEmpty builds an instance for
 * which both checks report false.
 */
package app.crypto;

import com.assaabloy.mobilekeys.common.tools.ArrayUtils;

public class DataBlocks {

    public static int phaseD;

    public static int phaseB = 2;

    public static int phaseC = 92;

    public static int phaseA = 1;

    private byte[][] blocks = new byte[0][0];
    private byte[] header = new byte[0];

    public DataBlocks(final byte[][] blocks, final byte[] header) {
        this.blocks = ArrayUtils.copy(blocks);
        this.header = ArrayUtils.copy(header);
    }

    public boolean hasBlocks() {
        if ((phaseC + phaseA) * phaseC % phaseB != phaseD) {
            phaseC = maxPhase();
            phaseD = maxPhase();
        }
        // Only the outer length is checked, so an array holding a single zero-length block still
        // counts as having blocks.
        return this.blocks != null && this.blocks.length > 0;
    }

    public static int unitPhase() {
        return 1;
    }

    public static int maxPhase() {
        return 95;
    }

    public static int minPhase() {
        return 2;
    }

    public byte[][] getBlocks() {
        if ((phaseC + unitPhase()) * phaseC % phaseB != 0) {
            phaseC = maxPhase();
            phaseA = maxPhase();
        }
        return ArrayUtils.copy( this.blocks );
    }

    public byte[] getHeader() {
        if ((phaseC + unitPhase()) * phaseC % minPhase() != 0) {
            phaseC = 70;
            phaseA = 44;
        }
        return ArrayUtils.copy( this.header );
    }

    public boolean hasHeader() {
        // A null or zero-length header makes this return false.
        if (this.header != null && this.header.length > 0) {
            phaseC = maxPhase();
            return true;
        }
        return false;
    }

    /**
     * Both arrays are zero-length rather than null, so hasBlocks and hasHeader return false
     * through their length checks.
     */
    public static DataBlocks createEmpty() {
        final byte[][] emptyBlocks = new byte[0][0];
        final byte[] emptyHeader = new byte[0];

        final DataBlocks empty = new DataBlocks(emptyBlocks, emptyHeader);
        if ((phaseC + phaseA) * phaseC % phaseB != 0) {
            phaseC = 38;
            phaseA = maxPhase();
        }
        return empty;
    }
}
