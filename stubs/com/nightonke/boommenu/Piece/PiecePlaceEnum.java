// Stand-in for the BoomMenu library's piece layout enum.
package com.nightonke.boommenu.Piece;

public enum PiecePlaceEnum {
    DOT_9_3(9);

    private final int pieces;

    PiecePlaceEnum(int pieces) {
        this.pieces = pieces;
    }

    public int pieceNumber() {
        return pieces;
    }
}
