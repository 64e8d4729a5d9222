/*
 * Scores a QR module matrix for two mask-penalty rules, over both rows and columns. One rule
 * charges runs of five or more same-coloured modules in a line. The other charges 40 for each
 * dark-light-dark-dark-dark-light-dark sequence that has four light modules on at least one side.
 */
package com.google.zxing.i.b;

final class d {
    static int a(ByteMatrix byteMatrix) {
        // Runs are counted along rows, then along columns, and the two totals are added.
        return a(byteMatrix, true) + a(byteMatrix, false);
    }

    // counts 1:1:3:1:1 finder-like patterns with four light modules on one side
    static int b(ByteMatrix byteMatrix) {
        byte[][] array = byteMatrix.getArray();
        int width = byteMatrix.getWidth();
        int height = byteMatrix.getHeight();
        int count = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                byte[] row = array[y];
                int rowEnd = x + 6;
                // The seven cells x..x+6 must match the pattern, and rowEnd < width keeps them
                // inside the row. Then either the four cells x-4..x-1 or the four cells x+7..x+10
                // must hold no dark module.
                if (rowEnd < width && row[x] == 1 && row[x + 1] == 0 && row[x + 2] == 1 && row[x + 3] == 1 && row[x + 4] == 1 && row[x + 5] == 0 && row[rowEnd] == 1 && (a(row, x - 4, x) || a(row, x + 7, x + 11))) {
                    count++;
                }
                int columnEnd = y + 6;
                // Same test down column x, checking rows y-4..y-1 or y+7..y+10 for dark modules.
                if (columnEnd < height && array[y][x] == 1 && array[y + 1][x] == 0 && array[y + 2][x] == 1 && array[y + 3][x] == 1 && array[y + 4][x] == 1 && array[y + 5][x] == 0 && array[columnEnd][x] == 1 && (a(array, x, y - 4, y) || a(array, x, y + 7, y + 11))) {
                    count++;
                }
            }
        }
        // Every match, horizontal or vertical, costs 40.
        return count * 40;
    }

    private static boolean a(byte[] row, int from, int to) {
        // The range is clipped to the row, so cells past an edge count as light. Example: a match
        // at x = 0 checks -4..0, which clips to an empty loop and returns true.
        for (int index = Math.max(from, 0); index < Math.min(to, row.length); index++) {
            if (row[index] == 1) {
                return false;
            }
        }
        return true;
    }

    private static boolean a(byte[][] array, int column, int from, int to) {
        // Same clipping as the row version, applied to rows of one column.
        for (int index = Math.max(from, 0); index < Math.min(to, array.length); index++) {
            if (array[index][column] == 1) {
                return false;
            }
        }
        return true;
    }

    // penalty for runs of five or more modules of the same colour
    private static int a(ByteMatrix byteMatrix, boolean isHorizontal) {
        int outerLimit = isHorizontal ? byteMatrix.getHeight() : byteMatrix.getWidth();
        int innerLimit = isHorizontal ? byteMatrix.getWidth() : byteMatrix.getHeight();
        byte[][] array = byteMatrix.getArray();
        int penalty = 0;
        for (int outer = 0; outer < outerLimit; outer++) {
            // Starting from -1, which no module holds, the first cell always begins a new run.
            byte previous = -1;
            int inner = 0;
            int runLength = 0;
            while (inner < innerLimit) {
                byte current = isHorizontal ? array[outer][inner] : array[inner][outer];
                if (current == previous) {
                    runLength++;
                } else {
                    if (runLength >= 5) {
                        // A run costs 3 plus 1 for each module past five. Example: seven in a row
                        // costs 3 + 2 = 5.
                        penalty += 3 + (runLength - 5);
                    }
                    previous = current;
                    runLength = 1;
                }
                inner++;
            }
            // Scores a run that lasts to the end of the line, since no colour change follows it.
            if (runLength >= 5) {
                penalty += 3 + (runLength - 5);
            }
        }
        return penalty;
    }
}
