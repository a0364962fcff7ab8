package app.core.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings({"WeakerAccess", "unused"})
@Entity
public final class LogCollect implements Parcelable {

  // Room assigns a new value on insert while this is 0; it is the only non-final field.
  @PrimaryKey(autoGenerate = true)
  private int id;
  @ColumnInfo(name = "uid")
  private final String uid;
  @ColumnInfo(name = "token")
  private final String token;
  @ColumnInfo(name = "url")
  private final String url;
  @ColumnInfo(name = "headers")
  private final String headers;
  @ColumnInfo(name = "params")
  private final String params;
  @ColumnInfo(name = "time")
  private final String time;
  @ColumnInfo(name = "response")
  private final String response;
  @ColumnInfo(name = "tag")
  private final String tag;
  @ColumnInfo(name = "message")
  private final String message;

  public final int getId() {
    return id;
  }

  public final void setId(int id) {
    this.id = id;
  }

  // This is Room's construction path; the parameter names match the field names, so each column
  // maps to an argument.
  public LogCollect(final String uid, final String token, final String url,
      final String headers,
      final String params, final String time, final String response,
      final String tag, final String message) {
    this.uid = uid;
    this.token = token;
    this.url = url;
    this.headers = headers;
    this.params = params;
    this.time = time;
    this.response = response;
    this.tag = tag;
    this.message = message;
  }

  // Each set bit of i swaps one argument for its default: 1 uid, 2 token, 4 url, 8 headers, 16
  // params, 32 time, 64 response, 128 tag, 256 message.
  @Ignore
  public LogCollect(String uid, String token, String url, String headers, String params,
      String time, String response, String tag, String message, int i,
      DefaultConstructorMarker defaultConstructorMarker) {
    // uid defaults to "0" and the rest to "". For example, i = 5 replaces uid and url and keeps
    // the other seven as given.
    this((i & 1) != 0 ? "0" : uid, (i & 2) != 0 ? "" : token,
        (i & 4) != 0 ? "" : url, (i & 8) != 0 ? "" : headers,
        (i & 16) != 0 ? "" : params, (i & 32) != 0 ? "" : time,
        (i & 64) != 0 ? "" : response, (i & 128) != 0 ? "" : tag,
        (i & 256) != 0 ? "" : message);
  }

  @Ignore
  public LogCollect(Parcel parcel) {
    this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString());
    // id comes last in the stream, after the nine strings, so it must be read last to keep every
    // value aligned.
    this.id = parcel.readInt();
  }

  @Ignore
  public LogCollect() {
    // 511 is 1 + 2 + ... + 256, with every bit set, so all nine fields take defaults: uid "0" and
    // the others empty.
    this(null, null, null, null, null, null, null, null, null, 511, null);
  }

  public final String getTag() {
    return this.tag;
  }

  public final String getUrl() {
    return this.url;
  }

  public final String getUid() {
    return this.uid;
  }

  public final String getToken() {
    return this.token;
  }

  public final String getHeaders() {
    return this.headers;
  }

  public final String getParams() {
    return this.params;
  }

  public final String getTime() {
    return this.time;
  }

  public final String getResponse() {
    return this.response;
  }

  public final String getMessage() {
    return this.message;
  }

  // Compares the nine strings, treating two nulls as equal, and ignores id, so the same content
  // saved under two ids counts as equal.
  @Override
  public boolean equals(final Object obj) {
    if (this != obj) {
      if (obj instanceof LogCollect) {
        final LogCollect logCollect = (LogCollect) obj;
        return Intrinsics.areEqual(this.uid, logCollect.uid) && Intrinsics
            .areEqual(this.token, logCollect.token) && Intrinsics.areEqual(this.url, logCollect.url) && Intrinsics
            .areEqual(this.headers, logCollect.headers) && Intrinsics
            .areEqual(this.params, logCollect.params) && Intrinsics.areEqual(this.time, logCollect.time) && Intrinsics
            .areEqual(this.response, logCollect.response) && Intrinsics
            .areEqual(this.tag, logCollect.tag) && Intrinsics.areEqual(this.message, logCollect.message);
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    final String str = this.uid;
    int i = 0;
    // Folds the nine strings in declaration order with multiplier 31, counting null as 0; id is
    // left out to agree with equals.
    int hashCode = (str != null ? str.hashCode() : 0) * 31;
    final String str2 = this.token;
    hashCode = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
    final String str3 = this.url;
    hashCode = (hashCode + (str3 != null ? str3.hashCode() : 0)) * 31;
    final String str4 = this.headers;
    hashCode = (hashCode + (str4 != null ? str4.hashCode() : 0)) * 31;
    final String str5 = this.params;
    hashCode = (hashCode + (str5 != null ? str5.hashCode() : 0)) * 31;
    final String str6 = this.time;
    hashCode = (hashCode + (str6 != null ? str6.hashCode() : 0)) * 31;
    final String str7 = this.response;
    hashCode = (hashCode + (str7 != null ? str7.hashCode() : 0)) * 31;
    final String str8 = this.tag;
    hashCode = (hashCode + (str8 != null ? str8.hashCode() : 0)) * 31;
    final String str9 = this.message;
    if (str9 != null) {
      i = str9.hashCode();
    }
    return hashCode + i;
  }

  @Override
  public String toString() {
    return "LogCollect(uid=" + this.uid + ", token=" + this.token + ", url=" + this.url + ", headers=" + this.headers + ", params=" + this.params + ", time=" + this.time + ", response=" + this.response + ", tag=" + this.tag + ", message=" + this.message + ")";
  }

  @Override
  public void writeToParcel(final Parcel parcel, final int i) {
    // Writes nine strings from uid to message, then id; the Parcel constructor reads them back in
    // this order.
    parcel.writeString(this.uid);
    parcel.writeString(this.token);
    parcel.writeString(this.url);
    parcel.writeString(this.headers);
    parcel.writeString(this.params);
    parcel.writeString(this.time);
    parcel.writeString(this.response);
    parcel.writeString(this.tag);
    parcel.writeString(this.message);
    parcel.writeInt(this.id);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  // Reached through CREATOR below; newArray returns an array of the requested length filled with
  // nulls.
  public static final class LogCollectCreator implements Creator<LogCollect> {

    private LogCollectCreator() {
    }

    @Override
    public LogCollect createFromParcel(final Parcel parcel) {
      return new LogCollect(parcel);
    }

    @Override
    public LogCollect[] newArray(int i) {
      return new LogCollect[i];
    }
  }

  // Android's Parcelable contract looks up a public static field with exactly this name.
  public static final LogCollectCreator CREATOR = new LogCollectCreator();

}
