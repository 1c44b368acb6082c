/*
 * Static helpers for building a DaoSession from an open database, JSON parsing, assembling strings
 * and StringBuilders, a non-empty check, error logging, filling lists, and mapping small integer
 * codes to constant names. The class is also a listener whose invoke closes a DrmSession. The
 * helpers share no state and work only on their arguments. The code-to-name lookups return the
 * four-letter text "null" for codes they do not match.
 */
package app.callbacks;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import events.DrmEvents;
import app.user.JsonParser;
import app.validation.ValidationException;

import com.prilabex.baselib.db.greendao.DaoMaster;
import com.prilabex.baselib.db.greendao.DaoSession;
import com.prilabex.baselib.entities.guidetest1158.AiSelectFuncEntity;
import com.prilabex.baselib.utils.FileUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class CommonHelpers implements DrmEvents.DrmEventListener {
   /**
    * Wraps the database in a new DaoMaster and opens a fresh DaoSession on every call, so two
    * calls never return the same session.
    */
   public static DaoSession createDaoSession(SQLiteDatabase db) {
      return (new DaoMaster(db)).newSession();
   }

   /**
    * Uses a new JsonParser on each call; the Type argument can carry generic information that a
    * plain Class cannot.
    */
   public static Object fromJson(String json, Type type) {
      return new JsonParser().parse(json, type);
   }

   /**
    * Appends the class's binary name to the caller's builder, changing it, and returns the
    * builder's whole contents, not just the name.
    */
   public static String appendClassName(Class<?> cls, StringBuilder sb) {
      sb.append(cls.getName());
      return sb.toString();
   }

   public static String concatStrings(String s1, String s2) {
      return s1 + s2;
   }

   public static String concatThree(String s1, String s2, String s3) {
      return s1 + s2 + s3;
   }

   /**
    * The capacity only pre-sizes the builder; if the four strings are longer, the builder grows
    * past it.
    */
   public static StringBuilder newBuilderWithCapacity(int capacity, String s1, String s2, String s3, String s4) {
      return new StringBuilder(capacity)
          .append(s1)
          .append(s2)
          .append(s3)
          .append(s4);
   }

   public static StringBuilder buildPrefixedString(String prefix, int num, String suffix) {
      return new StringBuilder()
          .append(prefix)
          .append(num)
          .append(suffix);
   }

   /** buildPrefixedString under the name the drawing page's log line calls. */
   public static StringBuilder startMessage(String prefix, int num, String suffix) {
      return buildPrefixedString(prefix, num, suffix);
   }

   /**
    * Fails only when size is exactly 0, so negative sizes pass. The message is "empty " plus name:
    * name "items" gives "empty items".
    */
   public static void requireNonEmpty(int size, String name) {
      if (size == 0) {
         throw new ValidationException(concatStrings("empty ", name), null);
      }
   }

   /**
    * Appends the directory path that FileUtils resolves for path, then the suffix, to the caller's
    * builder; nothing is returned.
    */
   public static void appendFilePath(Application context, String path, StringBuilder sb, String suffix) {
      sb.append(FileUtils.getDirPath(context, path));
      sb.append(suffix);
   }

   public static void logError(String msg, Exception e, String tag) {
      // Concatenation uses the exception's toString, so the line holds its class and message but
      // no stack trace.
      Log.e(tag, msg + e);
   }

   /**
    * Adds the four entities in argument order; nulls and duplicates go in as given.
    */
   public static void addAllEntities(ArrayList<AiSelectFuncEntity> list,
                                              AiSelectFuncEntity e1,
                                              AiSelectFuncEntity e2,
                                              AiSelectFuncEntity e3,
                                              AiSelectFuncEntity e4) {
      list.add(e1);
      list.add(e2);
      list.add(e3);
      list.add(e4);
   }

   @Override
   public void invoke(Object session) {
      ((DrmSession)session).close();
   }

   public CommonHelpers() {
   }

   public CommonHelpers(DrmSession.EventInfo eventInfo, long time) {
   }

   /**
    * Codes 1 to 7 give layer names, and 7 gives "UNKNOWN". Any other code, including 0, returns
    * the text "null", not a null reference.
    */
   public static String layerTypeName(int t) {
      if (t == 1) {
         return "PRE_COMP";
      } else if (t == 2) {
         return "SOLID";
      } else if (t == 3) {
         return "IMAGE";
      } else if (t == 4) {
         return "NULL";
      } else if (t == 5) {
         return "SHAPE";
      } else if (t == 6) {
         return "TEXT";
      } else {
         return t == 7 ? "UNKNOWN" : "null";
      }
   }

   /**
    * Codes 1 to 9 give player state names in order, for example 5 gives "PENDING_START"; other
    * codes give the text "null".
    */
   public static String playerStateName(int s) {
      if (s == 1) {
         return "CONFIGURED";
      } else if (s == 2) {
         return "STARTED";
      } else if (s == 3) {
         return "PAUSED";
      } else if (s == 4) {
         return "STOPPING";
      } else if (s == 5) {
         return "PENDING_START";
      } else if (s == 6) {
         return "PENDING_START_PAUSED";
      } else if (s == 7) {
         return "PENDING_RELEASE";
      } else if (s == 8) {
         return "ERROR";
      } else {
         return s == 9 ? "RELEASED" : "null";
      }
   }

   /**
    * Plain int addition, so a sum beyond Integer.MAX_VALUE wraps around to a negative value
    * without an error.
    */
   public static int sumFour(int a, int b, int c, int d) {
      return a + b + c + d;
   }

   /**
    * Codes 1 to 8 give constraint names, with 1 as "UNKNOWN" and 8 as "BASELINE"; unmatched codes
    * give "null" text.
    */
   public static String constraintName(int c) {
      if (c == 1) {
         return "UNKNOWN";
      } else if (c == 2) {
         return "HORIZONTAL_DIMENSION";
      } else if (c == 3) {
         return "VERTICAL_DIMENSION";
      } else if (c == 4) {
         return "LEFT";
      } else if (c == 5) {
         return "RIGHT";
      } else if (c == 6) {
         return "TOP";
      } else if (c == 7) {
         return "BOTTOM";
      } else {
         return c == 8 ? "BASELINE" : "null";
      }
   }

}
