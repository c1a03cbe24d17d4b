/*
 * Checks that hand-written log response and batched request values equal the library's CCT values,
 * with the expected hash and toString forms.
 */
package app.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Test;

public class TransportValuesTest {
    @Test
    public void logResponseEqualsTheLibrarysValue() throws Exception {
        // 4294967297 is 2^32 + 1, arriving as a JSON string, so the wait time must be read as a
        // long.
        LogResponse parsed = LogResponse.fromJson(new StringReader("{\"nextRequestWaitMillis\":\"4294967297\"}"));
        LogResponseValue value = new LogResponseValue(4294967297L);
        assertEquals(value, parsed);
        // The hash of 2^32 + 1 folds as v ^ (v >>> 32) = 2^32, whose int is 0, so only 1000003
        // remains.
        assertEquals(1000003 ^ 0, value.hashCode());
        assertNotEquals(value, new LogResponseValue(1));
        assertEquals("LogResponse{nextRequestWaitMillis=4294967297}", value.toString());
    }

    @Test
    public void batchedRequestEqualsTheLibrarysValue() {
        List<LogRequest> list = new ArrayList<>();
        BatchedLogRequestValue value = new BatchedLogRequestValue(list);
        // Equality goes by content across classes: the empty value list equals the library's empty
        // batch.
        assertEquals(value, BatchedLogRequest.create(Collections.emptyList()));
        assertEquals(1000003 ^ list.hashCode(), value.hashCode());
        assertEquals("BatchedLogRequest{logRequests=[]}", value.toString());
    }

    @Test(expected = NullPointerException.class)
    public void batchedRequestRejectsNull() {
        new BatchedLogRequestValue(null);
    }
}
