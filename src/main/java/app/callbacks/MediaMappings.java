/*
 * Static lookups turn small integer codes into video MIME types and into state, mode or stage
 * names. One reverse lookup turns a source-type name into its code, and small builders make
 * strings and one-entry maps. Some lookups return the text "null" for unknown codes while their
 * twins throw, so callers must pick the variant that matches how they handle bad input. The class
 * is also a listener whose invoke reloads a DrmSession.
 */
package app.callbacks;

import android.hardware.camera2.CaptureResult;

import events.DrmEvents;

import java.util.HashMap;

public final class MediaMappings implements DrmEvents.DrmEventListener {
   // There is no platform capture result here, so it returns null.
   public static CaptureResult getCaptureResult() {
      return null;
   }

   public static StringBuilder buildConcat(String s1, String s2, String s3) {
      return (new StringBuilder()).append(s1).append(s2).append(s3);
   }

   /**
    * Returns a new mutable HashMap with one entry, so callers may add more entries afterwards.
    */
   public static HashMap<String, String> singletonMap(String key, String value) {
      HashMap map = new HashMap();
      map.put(key, value);
      return map;
   }

   @Override
   public final void invoke(Object session) {
      ((DrmSession)session).reload();
   }

   public MediaMappings(DrmSession.EventInfo eventInfo, int index, long firstValue, long secondValue) {
   }

   /**
    * Each code selects one MIME string: 1 3GPP, 2 AVC, 3 MPEG-4 visual, 4 VP8, 5 HEVC, 6 VP9, 7
    * Dolby Vision, 8 AV1. Any other code yields "video/none".
    */
   public static String mimeTypeOf(int type) {
      String mime;
      if (type == 1) {
         mime = "video/3gpp";
      } else if (type != 2) {
         if (type != 3) {
            if (type != 4) {
               if (type != 5) {
                  if (type != 6) {
                     if (type != 7) {
                        if (type != 8) {
                           mime = "video/none";
                        } else {
                           mime = "video/av01";
                        }
                     } else {
                        mime = "video/dolby-vision";
                     }
                  } else {
                     mime = "video/x-vnd.on2.vp9";
                  }
               } else {
                  mime = "video/hevc";
               }
            } else {
               mime = "video/x-vnd.on2.vp8";
            }
         } else {
            mime = "video/mp4v-es";
         }
      } else {
         mime = "video/avc";
      }

      return mime;
   }

   /**
    * Gives the same nine names as cameraStateLabel for states 1 to 9. An unknown state reaches
    * throw null and raises NullPointerException instead of returning text.
    */
   public static String cameraStateName(int state) {
      if (state == 1) {
         return "INITIALIZED";
      } else if (state == 2) {
         return "PENDING_OPEN";
      } else if (state == 3) {
         return "OPENING";
      } else if (state == 4) {
         return "OPENED";
      } else if (state == 5) {
         return "CONFIGURED";
      } else if (state == 6) {
         return "CLOSING";
      } else if (state == 7) {
         return "REOPENING";
      } else if (state == 8) {
         return "RELEASING";
      } else if (state != 9) {
         throw null;
      }
      return "RELEASED";
   }

   /**
    * Strict form of sourceTypeLabel: 1 gives "APK" and 2 gives "Jump", and any other value throws
    * NullPointerException.
    */
   public static String sourceTypeName(int type) {
      if (type == 1) {
         return "APK";
      } else if (type != 2) {
         throw null;
      }
      return "Jump";
   }

   /**
    * Modes 1 to 5 give merge mode names, for example 3 gives "SUBTRACT"; other modes give "null"
    * text.
    */
   public static String mergeModeName(int mode) {
      if (mode == 1) {
         return "MERGE";
      } else if (mode == 2) {
         return "ADD";
      } else if (mode == 3) {
         return "SUBTRACT";
      } else if (mode == 4) {
         return "INTERSECT";
      } else {
         return mode == 5 ? "EXCLUDE_INTERSECTIONS" : "null";
      }
   }

   /**
    * Only 1 and 2 are recognised; every other state gives "null" text.
    */
   public static String activeStateName(int state) {
      if (state == 1) {
         return "ACTIVE";
      } else {
         return state == 2 ? "INACTIVE" : "null";
      }
   }

   /**
    * Lenient twin of cameraStateName: the same names for 1 to 9, but unknown states return "null"
    * text rather than throwing.
    */
   public static String cameraStateLabel(int state) {
      if (state == 1) {
         return "INITIALIZED";
      } else if (state == 2) {
         return "PENDING_OPEN";
      } else if (state == 3) {
         return "OPENING";
      } else if (state == 4) {
         return "OPENED";
      } else if (state == 5) {
         return "CONFIGURED";
      } else if (state == 6) {
         return "CLOSING";
      } else if (state == 7) {
         return "REOPENING";
      } else if (state == 8) {
         return "RELEASING";
      } else {
         return state == 9 ? "RELEASED" : "null";
      }
   }

   /**
    * Stages 1 to 6 in order, for example 4 gives "SOURCE" and 6 gives "FINISHED"; others give
    * "null" text.
    */
   public static String runStageName(int stage) {
      if (stage == 1) {
         return "INITIALIZE";
      } else if (stage == 2) {
         return "RESOURCE_CACHE";
      } else if (stage == 3) {
         return "DATA_CACHE";
      } else if (stage == 4) {
         return "SOURCE";
      } else if (stage == 5) {
         return "ENCODE";
      } else {
         return stage == 6 ? "FINISHED" : "null";
      }
   }

   /**
    * Lenient form of sourceTypeName that returns "null" text for codes other than 1 and 2.
    */
   public static String sourceTypeLabel(int type) {
      if (type == 1) {
         return "APK";
      } else {
         return type == 2 ? "Jump" : "null";
      }
   }

   /**
    * Inverse of sourceTypeLabel: "APK" gives 1 and "Jump" gives 2. Null throws
    * NullPointerException before any comparison.
    */
   public static int sourceTypeOf(String name) {
      if (name == null) {
         throw new NullPointerException("Name is null");
      }
      if (name.equals("APK")) {
         return 1;
      }
      // Matching is exact and case-sensitive, so "apk" or "jump" throws IllegalArgumentException
      // with the name appended to the message.
      if (!name.equals("Jump")) {
         throw new IllegalArgumentException("No enum constant com.bytedance.ads.convert.flat.i.f.".concat(name));
      }
      return 2;
   }
}
