/*
 * Plays a short vibration chosen by two integers: a feedback type index and an effect index within
 * that type, each mapped to an enum constant by its ordinal. vibrate resolves the type with
 * FeedbackType.fromIndex, then the matching effect enum supplies a duration in milliseconds and an
 * amplitude. From Android O a resolved type plays a one-shot VibrationEffect with that amplitude;
 * otherwise the plain millisecond vibrate is used.
 */
package io.ubt.alaeat.customer.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.HashMap;
import java.util.Map;

public class HapticFeedback {
    private final Context context;

    HapticFeedback(Context context) {
        this.context = context;
    }

    public static HapticFeedback create(Context context) {
        return new HapticFeedback(context);
    }

    /**
     * Example: vibrate(1, 2) picks Impact and then Soft, giving 1 ms at amplitude 1. An unknown
     * type such as 5 skips the switch and falls to vibrate(1) even on O. An unknown effect keeps
     * the defaults of 1 ms and -1, which VibrationEffect treats as the default amplitude.
     */
    public void vibrate(int type, int effect) {
        long duration = 1L;
        int amplitude = -1;

        FeedbackType fbType = FeedbackType.fromIndex(type);

        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (fbType != null) {
            switch (fbType) {
                case Notification: {
                    NotificationEffect fbEffect = NotificationEffect.fromIndex(effect);
                    if (fbEffect != null) {
                        duration = fbEffect.getDuration();
                        amplitude = fbEffect.getAmplitude();
                    }
                }
                break;
                case Impact: {
                    ImpactEffect fbEffect = ImpactEffect.fromIndex(effect);
                    if (fbEffect != null) {
                        duration = fbEffect.getDuration();
                        amplitude = fbEffect.getAmplitude();
                    }
                }
                break;
                case Selection: {
                    SelectionEffect fbEffect = SelectionEffect.fromIndex(effect);
                    if (fbEffect != null) {
                        duration = fbEffect.getDuration();
                        amplitude = fbEffect.getAmplitude();
                    }
                }
                break;
                default: {
                }
                break;
            }
            // Returning here leaves the legacy call below for older devices and for type indices
            // that did not resolve.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration, amplitude));
                return;
            }
        }
        vibrator.vibrate(duration);
    }

    /**
     * Impact effects, selected by ordinal: Light 0, Medium 1, Soft 2, Rigid 3. Every constant
     * carries 1 ms and amplitude 1, so choosing among them changes nothing in the output.
     */
    public enum ImpactEffect {
        Light(1L, 1),
        Medium(1L, 1),
        Soft(1L, 1),
        Rigid(1L, 1);

        /**
         * Built once when the enum loads and keyed by ordinal. Reordering the constants changes
         * which index picks which effect, and an index outside the range gets null.
         */
        private static final Map<Integer, ImpactEffect> lookup = new HashMap<>();

        static {
            for (ImpactEffect feedbackEffect : ImpactEffect.values()) {
                lookup.put(feedbackEffect.ordinal(), feedbackEffect);
            }
        }

        /**
         * The amplitude goes straight to createOneShot, which accepts 1 to 255, or -1 for the
         * default.
         */
        private final long duration;
        private final int amplitude;

        ImpactEffect(long duration, int amplitude) {
            this.duration = duration;
            this.amplitude = amplitude;
        }

        public static ImpactEffect fromIndex(int index) {
            return lookup.get(index);
        }

        public int getAmplitude() {
            return amplitude;
        }

        public long getDuration() {
            return duration;
        }
    }

    /**
     * Notification effects by ordinal: Success 0, Warning 1, Error 2. The lookup works as in
     * ImpactEffect.
     */
    public enum NotificationEffect {
        Success(1L, 1),
        Warning(1L, 1),
        Error(1L, 1);

        private static final Map<Integer, NotificationEffect> lookup = new HashMap<>();

        static {
            for (NotificationEffect feedbackEffect : NotificationEffect.values()) {
                lookup.put(feedbackEffect.ordinal(), feedbackEffect);
            }
        }

        private final long duration;
        private final int amplitude;

        NotificationEffect(long duration, int amplitude) {
            this.duration = duration;
            this.amplitude = amplitude;
        }

        public static NotificationEffect fromIndex(int index) {
            return lookup.get(index);
        }

        public int getAmplitude() {
            return amplitude;
        }

        public long getDuration() {
            return duration;
        }
    }

    /**
     * Only index 0 resolves, to Default; any other index gets null.
     */
    public enum SelectionEffect {
        Default(1L, 1);


        private static final Map<Integer, SelectionEffect> lookup = new HashMap<>();

        static {
            for (SelectionEffect feedbackEffect : SelectionEffect.values()) {
                lookup.put(feedbackEffect.ordinal(), feedbackEffect);
            }
        }

        private final long duration;
        private final int amplitude;

        SelectionEffect(long duration, int amplitude) {
            this.duration = duration;
            this.amplitude = amplitude;
        }

        public static SelectionEffect fromIndex(int index) {
            return lookup.get(index);
        }

        public int getAmplitude() {
            return amplitude;
        }

        public long getDuration() {
            return duration;
        }
    }

    /**
     * Type indices are Notification 0, Impact 1 and Selection 2; the type decides which effect
     * enum vibrate consults.
     */
    public enum FeedbackType {
        Notification,
        Impact,
        Selection;

        private static final Map<Integer, FeedbackType> lookup = new HashMap<>();

        static {
            for (FeedbackType feedbackType : FeedbackType.values()) {
                lookup.put(feedbackType.ordinal(), feedbackType);
            }
        }

        public static FeedbackType fromIndex(int index) {
            return lookup.get(index);
        }
    }
}
