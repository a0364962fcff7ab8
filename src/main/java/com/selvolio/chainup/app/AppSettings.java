/*
 * Exposes a fixed set of int codes and one string through a Kotlin-style Companion object. The
 * values are private static constants of AppSettings, and each Companion getter returns one of
 * them unchanged. Callers reach them as AppSettings.COMPANION.getX(). The Companion can only be
 * built through its public constructor, which ignores its marker argument and delegates to the
 * private one.
 */
package com.selvolio.chainup.app;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppSettings {
    /**
     * The TYPE_ codes are not contiguous: they are 1 to 4, 6, 7, 9, 11, 13 to 15 and 24 to 27, and
     * each one has a matching getter.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_TWO = 2;
    private static final int TYPE_THREE = 3;
    private static final int TYPE_FOUR = 4;
    private static final int TYPE_SIX = 6;
    private static final int TYPE_SEVEN = 7;
    private static final int TYPE_NINE = 9;
    private static final int TYPE_ELEVEN = 11;
    private static final int TYPE_THIRTEEN = 13;
    private static final int TYPE_FOURTEEN = 14;
    private static final int TYPE_FIFTEEN = 15;
    private static final int TYPE_TWENTY_FOUR = 24;
    private static final int TYPE_TWENTY_FIVE = 25;
    private static final int TYPE_TWENTY_SIX = 26;
    private static final int TYPE_TWENTY_SEVEN = 27;
    /**
     * MODE_ values reuse numbers from the TYPE_ family (MODE_ONE and TYPE_ONE are both 1), so a
     * bare int cannot show which family it came from; callers must know which getter produced it.
     */
    private static final int MODE_ONE = 1;
    private static final int MODE_THREE = 3;
    private static final int MODE_FOUR = 4;
    private static final int CODE_101 = 101;
    /**
     * The single shared Companion, built when the class is initialised; the null marker only
     * selects the public constructor.
     */
    public static final AppSettings.Companion COMPANION = new AppSettings.Companion((DefaultConstructorMarker)null);
    public static final class Companion {
        public final int getTypeEleven() {
            return AppSettings.TYPE_ELEVEN;
        }

        public final int getCode101() {
            return AppSettings.CODE_101;
        }

        public final int getTypeFour() {
            return AppSettings.TYPE_FOUR;
        }

        public final int getTypeTwo() {
            return AppSettings.TYPE_TWO;
        }

        public final int getTypeSeven() {
            return AppSettings.TYPE_SEVEN;
        }

        public final int getTypeFifteen() {
            return AppSettings.TYPE_FIFTEEN;
        }

        public final int getTypeThree() {
            return AppSettings.TYPE_THREE;
        }

        public final int getTypeNine() {
            return AppSettings.TYPE_NINE;
        }

        public final int getTypeTwentySix() {
            return AppSettings.TYPE_TWENTY_SIX;
        }

        public final int getTypeFourteen() {
            return AppSettings.TYPE_FOURTEEN;
        }

        public final int getTypeThirteen() {
            return AppSettings.TYPE_THIRTEEN;
        }

        public final int getModeFour() {
            return AppSettings.MODE_FOUR;
        }

        public final int getModeThree() {
            return AppSettings.MODE_THREE;
        }

        public final int getTypeTwentyFour() {
            return AppSettings.TYPE_TWENTY_FOUR;
        }

        public final int getTypeTwentySeven() {
            return AppSettings.TYPE_TWENTY_SEVEN;
        }

        public final int getTypeTwentyFive() {
            return AppSettings.TYPE_TWENTY_FIVE;
        }

        public final int getModeOne() {
            return AppSettings.MODE_ONE;
        }

        public final int getTypeOne() {
            return AppSettings.TYPE_ONE;
        }

        /**
         * Returns SECRET_KEY. That field is a compile-time String constant declared at the bottom
         * of the class, so its position does not affect the value seen here.
         */
        public final String getSecretKey() {
            return AppSettings.SECRET_KEY;
        }

        public final int getTypeSix() {
            return AppSettings.TYPE_SIX;
        }

        private Companion() {
        }

        /**
         * The marker parameter is ignored, so passing null, as COMPANION does, is expected.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    private static final String SECRET_KEY = "YOUR_SECRET_KEY";
}
