/*
 * Static helpers for permission checks, overflow-checked and rounded long arithmetic, binary GCD,
 * protocol-name parsing, color lookup, placeholder formatting and reflective creation of an OkHttp
 * Glide module. The two instance methods return a view's current translation as a slide's starting
 * point. No method shares state with another or needs to be called in any order. The one link
 * between them is that instantiateGlideModule sends its reflection failures to throwModuleError,
 * which always throws.
 */
package app.compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.leanback.transition.FadeAndShortSlide;

import app.audio.decoder.DecoderUtil;
import app.core.DeviceUtils;
import app.dispatch.TextJoiner;
import app.tasks.PacketWriter;

import com.bumptech.glide.integration.okhttp3.OkHttpGlideModule;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Protocol;

public abstract class CompatUtils implements Keyed
{
    /**
     * Returns 0 for granted and -1 for denied, the same values context.checkPermission returns. A
     * null permission throws before any other check runs.
     */
    public static int hasPermission(Context context, String str)
    {
        if(str == null)
            throw new NullPointerException("permission must be non-null");

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so below that level the
        // answer comes from whether notifications are enabled rather than from checkPermission.
        if(Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", str)) {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            boolean areNotificationsEnabled = true;
            if (Build.VERSION.SDK_INT >= 24) {
                areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();

                // From API 24 on, areNotificationsEnabled answers the question directly and the
                // reflection path below is never reached.
                return areNotificationsEnabled ? 0 : -1;
            }

            // Before API 24, the notification app-op is queried by looking up checkOpNoThrow(int,
            // int, String) and OP_POST_NOTIFICATION by name.
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            String packageName = context.getApplicationContext().getPackageName();
            int uid = applicationInfo.uid;

            try {
                Class<?> apkCls = Class.forName(AppOpsManager.class.getName());
                Class<?>[] paramCls = new Class[3];
                paramCls[0] = Integer.TYPE;
                paramCls[1] = Integer.TYPE;
                paramCls[2] = String.class;

                Method method = apkCls.getMethod("checkOpNoThrow", paramCls);
                Field field = apkCls.getDeclaredField("OP_POST_NOTIFICATION");

                // For a static field, Field.get ignores the object it is passed.
                int value = ((Integer) field.get(Integer.class)).intValue();
                // Any mode other than 0 (allowed) is reported as -1.
                return ((Integer) method.invoke(appOpsManager, new Object[]{Integer.valueOf(value), Integer.valueOf(uid), packageName})).intValue() != 0 ? -1 : 0;

            } catch (ClassNotFoundException e) {
                // ignore
            } catch (NoSuchMethodException e2) {
                // ignore
            } catch (NoSuchFieldException e6) {
                // ignore
            } catch (InvocationTargetException e7) {
                // ignore
            } catch (IllegalAccessException e8) {
                // ignore
            } catch (RuntimeException e9) {
                // A runtime failure during reflection is reported as granted.
                return 0;
            }

            // Reached only after one of the reflective exceptions above. On this path
            // areNotificationsEnabled still holds its initial true, so the result is 0.
            return areNotificationsEnabled ? 0 : -1;
        }

        return context.checkPermission(str, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /**
     * Ignores every argument except view, so the slide starts from wherever the view currently
     * sits.
     */
    public float getStartTranslationX(FadeAndShortSlide fadeAndShortSlide, ViewGroup viewGroup, View view, int[] iArr)
    {
        return view.getTranslationX();
    }

    public float getStartTranslationY(FadeAndShortSlide fadeAndShortSlide, ViewGroup viewGroup, View view, int[] iArr)
    {
        return view.getTranslationY();
    }

    /**
     * Returns a + a2 and throws ArithmeticException if the true sum does not fit in a long.
     */
    public static long checkedAdd2(long a, long a2)
    {
        long sum = a + a2;
        boolean aIsSameSignAsSum = (a ^ sum) >= 0;
        boolean aIsOtherSignThanB = (a ^ a2) < 0;

        // Overflow is only possible when both operands have the same sign and the sum's sign
        // differs from them. Example: Long.MAX_VALUE + 1 wraps to Long.MIN_VALUE, so a ^ sum is
        // negative while a ^ a2 is not, and the method throws.
        if (!(aIsSameSignAsSum | aIsOtherSignThanB))
            throw new ArithmeticException(TextJoiner.appendLast(new StringBuilder("overflow: checkedAdd(").append(a).append(", "), a2, ")"));

        return sum;

    }

    public static final void checkToIndex(int i, int i2)
    {
        // Equality passes, because an exclusive end index may equal the size. For example, i = 5
        // and i2 = 5 does not throw.
        if (i > i2) {
            throw new IndexOutOfBoundsException(DecoderUtil.concat5(i, i2, "toIndex (", ") is greater than size (", ")."));
        }
    }

    public static long divideRounded(long x, long y, RoundingMode mode)
    {
        // Makes a null mode fail with NullPointerException before any division happens. A y of 0
        // throws ArithmeticException at the division.
        mode.getClass();

        // Java's division truncates toward zero, so rem carries the sign of x.
        long div = x / y;
        long rem = x - y * div;
        if (rem == 0) {
            return div;
        }

        // (x ^ y) >> 63 is 0 when the signs match and -1 when they differ. ORing with 1 turns that
        // into +1 or -1, which is the direction away from zero. Example: x = -7, y = 2 gives div =
        // -3, rem = -1, signum = -1, so FLOOR increments to -4.
        final int signum = 1 | (int) ((x ^ y) >> (Long.SIZE - 1));
        boolean increment = false;

        switch (mode) {
            case UNNECESSARY:
                // rem is nonzero here because zero returned earlier, so UNNECESSARY always throws
                // at this point.
                if (rem != 0) {
                    throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
                }
                // fall through
            case DOWN:
                increment = false;
                break;
            case UP:
                increment = true;
                break;
            case CEILING:
                increment = signum > 0;
                break;
            case FLOOR:
                increment = signum < 0;
                break;
            case HALF_EVEN:
                // fall through
            case HALF_DOWN:
                // fall through;
            case HALF_UP:
                long absRem = Math.abs(rem);
                // Compares |rem| with |y| - |rem|, which is the same as comparing 2|rem| with |y|
                // but never doubles rem. Example: x = 7, y = 2 gives rem = 1 and a result of 0, a
                // tie. HALF_UP then returns 4, HALF_EVEN returns 4 because div = 3 is odd, and
                // HALF_DOWN returns 3.
                long cmpRemToHalfDivisor = absRem - (Math.abs(y) - absRem);

                if (cmpRemToHalfDivisor == 0) {
                    increment = mode == RoundingMode.HALF_UP || (mode == RoundingMode.HALF_EVEN && (div & 1L) != 0);
                } else {
                    increment = cmpRemToHalfDivisor > 0;
                }
                break;
            default:
                // All eight RoundingMode constants are handled above.
                throw new AssertionError();
        }

        if (increment) {
            return div + signum;
        }
        return div;
    }

    /**
     * Binary GCD of two values expected to be non-negative. If one argument is 0 the other is
     * returned, so gcd(0, 0) is 0.
     */
    public static long gcd(long a, long b)
    {
        PacketWriter.checkNonNegative(a, "a");
        PacketWriter.checkNonNegative(b, "b");

        if (a == 0L) {
            return b;
        }
        if (b == 0L) {
            return a;
        }

        // Strips the factors of two from each value and keeps the counts. The shared power of two,
        // the smaller count, is shifted back in at the end.
        int aTwos = Long.numberOfTrailingZeros(a);
        a >>= aTwos;

        int bTwos = Long.numberOfTrailingZeros(b);
        b >>= bTwos;

        while (a != b) {
            long delta = a - b;

            // minDeltaOrZero equals delta when delta is negative and 0 otherwise. As a result a
            // becomes |delta| and b becomes min(a, b). Because both values are odd, |delta| is
            // even and its trailing zeros can be shifted out. Example gcd(12, 18): a = 3 with
            // aTwos = 2, b = 9 with bTwos = 1. Then delta = -6, so a = 6 and b = 3; a shifts to 3,
            // the loop ends, and 3 << 1 = 6.
            long minDeltaOrZero = delta & (delta >> (Long.SIZE - 1));
            a = delta - minDeltaOrZero - minDeltaOrZero;
            b += minDeltaOrZero;

            a >>= Long.numberOfTrailingZeros(a);
        }

        return a << Math.min(aTwos, bTwos);
    }

    /**
     * Matches the exact, case-sensitive toString of each Protocol. Any other name throws
     * IOException, and a null name throws NullPointerException.
     */
    public static Protocol parseProtocol(String protocol)
            throws IOException {
        if (protocol.equals(Protocol.HTTP_1_0.toString())) return Protocol.HTTP_1_0;
        if (protocol.equals(Protocol.HTTP_1_1.toString())) return Protocol.HTTP_1_1;
        if (protocol.equals(Protocol.H2_PRIOR_KNOWLEDGE.toString())) return Protocol.H2_PRIOR_KNOWLEDGE;
        if (protocol.equals(Protocol.HTTP_2.toString())) return Protocol.HTTP_2;
        if (protocol.equals(Protocol.SPDY_3.toString())) return Protocol.SPDY_3;
        if (protocol.equals(Protocol.QUIC.toString())) return Protocol.QUIC;
        throw new IOException("Unexpected protocol: " + protocol);
    }

    public static int getColorCompat(Context context, int id)
    {
        // From API 23 the lookup goes through DeviceUtils.getColor. Below that, it uses the
        // Resources.getColor(int) overload, which takes no theme.
        if(Build.VERSION.SDK_INT >= 23)
            return DeviceUtils.getColor(context, id);

        return context.getResources().getColor(id);
    }

    /**
     * Each element of args is replaced in place by its string form, so the caller's array changes.
     * A null becomes "null". A toString that throws is logged at WARNING and replaced by a marker
     * built from the class name and identity hash.
     */
    public static String lenientFormat(String template, Object... args)
    {
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            if (arg == null) {
                arg = "null";
            } else {
                try {
                    arg = arg.toString();
                } catch (Exception e) {
                    String objectToString = arg.getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(arg));
                    Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for " + objectToString, e);
                    arg = TextJoiner.joinToBuilder("<", objectToString, " threw ").append(e.getClass().getName()).append(">").toString();
                }
            }
            args[i] = arg;
        }

        // start substituting the arguments into the '%s' placeholders
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        int i = 0;
        while (i < args.length) {
            // Only "%s" is a placeholder. If there are more placeholders than arguments, the
            // leftover "%s" stay in the output as literal text.
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == (-1)) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[i++]);
            templateStart = placeholderStart + 2;
        }
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (i < args.length) {
            // Arguments left over after the placeholders run out are appended in brackets.
            // Example: "a %s b" with arguments 1 and 2 gives "a 1 b [2]".
            builder.append(" [");
            builder.append(args[i++]);
            while (i < args.length) {
                builder.append(", ");
                builder.append(args[i++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    public static OkHttpGlideModule instantiateGlideModule(String className)
    {
        Class<?> current;

        try {
            current = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module;
        try {
            // Requires a no-argument constructor. getDeclaredConstructor also finds non-public
            // ones, but calling one without access raises IllegalAccessException.
            Constructor<?> constructor = current.getDeclaredConstructor();
            module = constructor.newInstance();
        } catch (InstantiationException e) {
            throwModuleError(current, e);
            // throwModuleError always throws, so these returns are never executed. They exist only
            // so that module counts as assigned on every path.
            return null;
        } catch (IllegalAccessException e) {
            throwModuleError(current, e);
            return null;
        } catch (NoSuchMethodException e) {
            throwModuleError(current, e);
            return null;
        } catch (InvocationTargetException e) {
            throwModuleError(current, e);
            return null;
        }
        // A class that loads but is not an OkHttpGlideModule is rejected with a RuntimeException
        // that names the created object.
        if (!(module instanceof OkHttpGlideModule))
        {
            throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
        }

        return (OkHttpGlideModule) module;
    }

    // Saturates to Long.MAX_VALUE or Long.MIN_VALUE on overflow.
    public static long checkedMultiply(long a, long b)
    {
        // Adding the leading zeros of each value and its complement estimates how many bits the
        // product needs.
        int leadingZeros =
                Long.numberOfLeadingZeros(a)
                        + Long.numberOfLeadingZeros(~a)
                        + Long.numberOfLeadingZeros(b)
                        + Long.numberOfLeadingZeros(~b);


        // A total above 65 means the product certainly fits, so it is returned without further
        // checks.
        if (leadingZeros > Long.SIZE + 1) {
            return a * b;
        }

        long result = a * b;

        if (leadingZeros < Long.SIZE || (a < 0 & b == Long.MIN_VALUE)) {
            // The product has definitely overflowed. Signs that differ add 1 to Long.MAX_VALUE,
            // which wraps to Long.MIN_VALUE. Example: a = b = 2^32 totals 31 + 0 + 31 + 0 = 62
            // leading zeros, which is below 64, so the result is Long.MAX_VALUE.
            return Long.MAX_VALUE + ((a ^ b) >>> (Long.SIZE - 1));

        }

        // Totals of 64 and 65 are the borderline cases and are settled by dividing the product
        // back by a.
        if ((a != 0) && (result / a != b)) {
            return Long.MAX_VALUE + ((a ^ b) >>> (Long.SIZE - 1));

        }

        return result;
    }



    public static void throwModuleError(Class<?> clazz, ReflectiveOperationException e)
    {
        // Always throws, wrapping the reflection failure as the cause.
        throw new RuntimeException(TextJoiner.withClassName(clazz, "Unable to instantiate GlideModule implementation for "), e);
    }
}
