/*
 * Holds a two-row board of pits plus one store per row, copies it, and draws it so the rows read
 * as a loop. BoardScreen and GameState read and replace the package-private arrays directly. Each
 * move sows on a copy made with the copy constructor.
 */
package com.norlatra.vg.board;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.norlatra.vg.ai.mode.selector.CycleSelector;

public final class Board {
    /*package*/ int rows, columns;
    /*package*/ Pit[][] pits;
    /*package*/ Pit[] stores;

    public Board() {
        // Defaults to 2 rows of 6 columns; each pit starts with 6 seeds through the Pit default
        // and each store with 0.
        this(6);
    }

    private Board(int columns) {
        setup(2, columns);    // 2 rows
    }

    public Board(Board other) {
        setup(other.rows, other.columns);

        // copy rows
        for(int row = 0; row < pits.length; row++) {
            for(int column = 0; column < pits[row].length; column++) {
                // Passing true also resets the pit's baseline, so a copied board shows no floating
                // "+n" text for the values it inherits.
                pits[row][column].setCount(other.pits[row][column].count, true);
            }
        }

        // copy stores
        for (int store = 0; store < stores.length; store++) {
            stores[store].setCount(other.stores[store].count, true);
        }
    }

    private void setup(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;

        pits = new Pit[rows][];

        for(int row = 0; row < pits.length; row++) {
            pits[row] = new Pit[columns];

            for(int column = 0; column < pits[row].length; column++) {
                pits[row][column] = new Pit(row % 2 == 0 ? CycleSelector.panelCycle1 : CycleSelector.panelCycle2);
            }
        }

        stores = new Pit[rows];

        for(int store = 0; store < stores.length; store++) {
            // There is one store per row, indexed by the same row number as the pits.
            stores[store] = new Pit(store % 2 == 0 ? CycleSelector.panelCycle3 : CycleSelector.panelCycle4, 0);
        }
    }

    public final void draw(SpriteBatch batch, int turn, int cursor) {
        // Centres the board on a 416 by 234 area; with 6 columns, x = (416 - 175) / 2 = 120.5 and
        // y = (234 - 50) / 2 = 92.
        float x = (416F - (25F * (columns + 1))) * 0.5F;
        float y = (234F - (25F * rows)) * 0.5F;

        for(int row = 0; row < rows; row++) {
            for(int column = columns - 1; column >= 0; column--) {
                // Odd rows are mirrored. In row 1, column 0 is drawn in slot 6, and in row 0 it is
                // drawn in slot 1.
                int adjustedColumn = row % 2 == 0 ? column : (columns - 1) - column;
                pits[row][column].draw(batch, x + 25F * (adjustedColumn + 1), y + 25F * row, row == turn && column == cursor);
            }

            // Row 0's store goes in slot columns + 1 at the right, and row 1's store goes in slot
            // 0 at the left.
            stores[row].draw(batch, x + 25F * (row % 2 == 1 ? 0 : columns + 1), y + 25F * row, false);
        }
    }
}
