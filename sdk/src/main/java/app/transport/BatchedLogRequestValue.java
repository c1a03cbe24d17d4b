/*
 * Value class holding the list of log requests in one batch, encoded under the field name
 * "logRequest". equals accepts any BatchedLogRequest with an equal list, and hashCode comes only
 * from the list, so the two stay consistent.
 */
package app.transport;

import androidx.annotation.NonNull;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogRequest;
import com.google.firebase.encoders.annotations.Encodable;

import java.util.List;
import java.util.Objects;

public final class BatchedLogRequestValue extends BatchedLogRequest {

  public final List<LogRequest> logRequests;

  public BatchedLogRequestValue(List<LogRequest> logRequests) {
    // A null list fails at construction, so the other methods use it without checks.
    Objects.requireNonNull(logRequests, "Null logRequests");
    this.logRequests = logRequests;
  }

  @Encodable.Field(name = "logRequest")
  @NonNull
  @Override
  public List<LogRequest> getLogRequests() {
    return logRequests;
  }

  @Override
  public String toString() {
    return "BatchedLogRequest{"
        + "logRequests=" + logRequests
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BatchedLogRequest) {
      BatchedLogRequest that = (BatchedLogRequest) o;
      return this.logRequests.equals(that.getLogRequests());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Multiplies the seed 1 by 1000003 and then XORs in the list hash; e.g. an empty list (hash 1)
    // gives 1000003 ^ 1 = 1000002.
    h *= 1000003;
    h ^= this.logRequests.hashCode();
    return h;
  }

}
