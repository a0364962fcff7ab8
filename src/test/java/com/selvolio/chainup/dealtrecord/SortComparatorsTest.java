/*
 * Sorts four JSON rows first by a column comparator and then by the new-coin comparator, and
 * checks the resulting order of symbols. List.sort is stable, so the second pass keeps the first
 * pass's order inside each flag group. The rise comparators are then checked on their own, with
 * row b lacking a rose value.
 */
package com.selvolio.chainup.dealtrecord;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The favourites list's two-pass column sorts: the column first, then new coins last. */
@RunWith(RobolectricTestRunner.class)
public class SortComparatorsTest {

    private static JSONObject row(String symbol, String close, String rose, int newcoinFlag) throws Exception {
        JSONObject o = new JSONObject().put("symbol", symbol).put("close", close).put("newcoinFlag", newcoinFlag);
        // A null rise leaves the key out entirely, so row b has no rose field at all.
        return rose == null ? o : o.put("rose", rose);
    }

    private static String symbols(List<JSONObject> rows) {
        StringBuilder sb = new StringBuilder();
        for (JSONObject r : rows) sb.append(r.optString("symbol")).append(' ');
        return sb.toString().trim();
    }

    @Test
    public void aColumnSortKeepsItsOrderInsideEachNewCoinGroupAndAMissingRiseSortsAsTheHighest() throws Exception {
        List<JSONObject> rows = new ArrayList<>(Arrays.asList(
                row("a", "1", "0.1", 1), row("b", "3", null, 0), row("c", "2", "-0.2", 0), row("d", "5", "0.3", 0)));
        rows.sort(new SortByCloseDescRowComparator());
        // Close descending gives d(5) b(3) c(2) a(1). The flag pass then moves a, the only row
        // with flag 1, to the end, giving d b c a.
        rows.sort(new SortByNewCoinFlagDescCloseRowComparator());
        // "Desc" new-coin flags still sort ascending: new coins (flag 1) come after the others.
        assertEquals("d b c a", symbols(rows));

        rows.sort(new SortByRoseAscRowComparator());
        // Ascending rise gives c(-0.2) a(0.1) d(0.3), then b, whose missing rise sorts as the
        // highest; the descending comparator reverses this to b d a c.
        assertEquals("c a d b", symbols(rows));
        rows.sort(new SortByRoseDescComparator());
        assertEquals("b d a c", symbols(rows));
    }
}
