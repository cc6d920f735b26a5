/*
 * An immutable row and column pair naming one board cell.
 */
package util;

/**
 * A cell of the board.
 */
public class GridPoint {
    public final int row;
    public final int col;

    public GridPoint(int row, int col) {
        this.row = row;
        this.col = col;
    }
}
