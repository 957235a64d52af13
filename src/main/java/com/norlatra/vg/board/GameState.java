/*
 * Holds the live board, whose turn it is (as a row index), the column cursor, and the end-of-game
 * text. reset builds a new board, isOver and winner read the stores and pits, and moveCursor
 * clamps the selection. BoardScreen mutates these fields directly while playing.
 */
package com.norlatra.vg.board;

public final class GameState {
    /*package*/ Board board;

    /*package*/ int turn;     // row
    /*package*/ int cursor;   // column

    /*package*/ String fullText, shownText;

    public final void reset() {
        shownText = null;

        board = new Board();
        // Picks the starting row at random, 0 or 1 for the default board.
        turn = (int) (Math.random() * board.rows);
        cursor = 0;
    }

    public final boolean isOver() {
        for(int y = 0; y < board.pits.length; y++) {
            // over is set true only when this row's store is below 19 and the row still has seeds.
            // So the game ends as soon as any row's store reaches 19 or any row's pits are all
            // empty.
            boolean over = false;

            if (board.stores[y].count < 19) {
                for(int x = 0; x < board.pits[y].length; x++) {
                    if (board.pits[y][x].count > 0) {
                        over = true;
                        break;
                    }
                }
            }

            if (!over) {
                return true;
            }
        }

        return false;
    }

    public final int winner() {
        int index = 0, count = 0;
        boolean tie = false;

        for(int y = 0; y < board.rows; y++) {
            int countY = board.stores[y].count;

            // The highest store wins, and a later higher count clears an earlier tie. Equal top
            // counts, such as 20 and 20, return -1.
            if (countY > count) {
                index = y;
                count = countY;
                tie = false;
            } else if (countY == count) {
                tie = true;
            }
        }

        return tie ? -1 : index;    // -1 == tie
    }

    public final void moveCursor(int offset) {
        // Row 1 is drawn mirrored, so the offset is negated there to keep the on-screen direction.
        // The result is then clamped to 0..columns-1.
        cursor += offset * (turn % 2 == 1 ? -1 : 1);

        if (cursor < 0) {
            cursor = 0;
        }

        if (cursor > board.columns - 1) {
            cursor = board.columns - 1;
        }
    }

    public final int getColumns() {
        return board.columns;
    }
}
