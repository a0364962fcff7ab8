/*
 * Orders tickers by ascending instrument id, casting each element to Ticker; used to sort the full
 * ticker list.
 */
package app.contract;

import app.futures.model.Ticker;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class TickerComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T o1, T o2) {
        return ComparisonsKt.compareValues(((Ticker) o1).getInstrumentId(), ((Ticker) o2).getInstrumentId());
    }
}
