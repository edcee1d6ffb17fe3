/*
 * Parcelable value describing an image by its URI, width and height, plus a version code. It
 * defines equality and hashing over those fields and writes itself to a Parcel as numbered fields.
 */
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Locale;

@ParcelContract.ClassMarker
public final class ImageSize extends ParcelableBase {
   @NonNullValue
   public static final Parcelable.Creator<ImageSize> CREATOR = new ImageSizeCreator();
   public final int versionCode;
   public final Uri uri;
   public final int width;
   public final int height;

   public ImageSize(int versionCode, Uri uri, int width, int height) {
      this.versionCode = versionCode;
      this.uri = uri;
      this.width = width;
      this.height = height;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o != null && o instanceof ImageSize) {
         ImageSize other = (ImageSize) o;
         // versionCode is left out, so two images that differ only in version are equal. hashCode
         // uses the same three fields to stay consistent.
         if (ObjectChecks.equal(this.uri, other.uri) && this.width == other.width && this.height == other.height) {
            return true;
         }
      }
      return false;
   }

   @Override
   public final int hashCode() {
      Uri uri = this.uri;
      Integer width = this.width;
      Integer height = this.height;
      return Arrays.hashCode(new Object[]{uri, width, height});
   }

   @Override
   public final String toString() {
      Locale locale = Locale.US;
      String uriText = this.uri.toString();
      // Produces text such as "Image 300x200 " followed by the URI.
      return TextBuilders.newBuilder("Image ", this.width, "x", this.height, " ").append(uriText).toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The position returned by beginObject must reach finishObject, which completes the object's
      // header once all fields are written.
      int start = ParcelWriter.beginObject(parcel, 20293);
      // Each int field gets a header with its field id and a 4-byte size before its value. The ids
      // run from 1 to 4 in declaration order.
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.versionCode);
      ParcelWriter.writeParcelable(parcel, 2, this.uri, flags);
      ParcelWriter.writeHeader(parcel, 3, 4);
      parcel.writeInt(this.width);
      ParcelWriter.writeHeader(parcel, 4, 4);
      parcel.writeInt(this.height);
      ParcelWriter.finishObject(parcel, start);
   }
}
