package comparators;

import com.tcc.android.common.data.TCCData;
import com.tcc.android.common.live.LiveFragment;
import com.tcc.android.common.live.data.LiveItemOrdered;

import java.util.Comparator;

/**
 * Orders commentary and events of a live match together by LiveItemOrdered.getOrderInfo, oldest
 * first, so entries without a time come ahead of the timed ones.
 */
public class LiveEventComparator implements Comparator<TCCData> {

    public LiveEventComparator(LiveFragment fragment) {
    }

    @Override
    public int compare(TCCData a, TCCData b) {
        // Both items must be LiveItemOrdered or the cast throws ClassCastException. A null order
        // info on a throws NullPointerException.
        return ((LiveItemOrdered) a).getOrderInfo().compareTo(((LiveItemOrdered) b).getOrderInfo());
    }
}
