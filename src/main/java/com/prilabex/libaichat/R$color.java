/*
 * Maps each colour resource name to the int handle that Android resource calls such as
 * ContextCompat.getColor or Resources.getColor take, so callers look a colour up by field rather
 * than by a literal number. Nothing here changes at run time, no method runs and no call order
 * applies. Each field is a public static final int set from a constant expression, so the Java
 * compiler copies its value into every class that reads it instead of reading this class at run
 * time.
 */
package com.prilabex.libaichat;

/**
 * The class is final and has only a private constructor, so it can be neither subclassed nor
 * instantiated and serves purely as a namespace for the constants below. Because the values are
 * inlined into readers at compile time, a changed value here only reaches classes compiled against
 * the new one; older class files keep the old number.
 */
public final class R$color {
    /**
     * All values here are positive and below Java's int maximum of 2147483647. The smallest,
     * 2131099681 for black, and the largest, 2131101057 for white, both fit without overflow, so
     * the handles never need a long.
     */
    public static final int black = 2131099681;
    /**
     * The hex digits in a field name are part of the identifier only. Nothing in this class links
     * a field to the colour actually drawn; that colour is found through the int when the resource
     * is looked up.
     */
    public static final int color_080808 = 2131099709;
    /**
     * These are plain ints, so the compiler does not stop a colour handle being passed where a
     * layout, drawable or string handle is expected, and any mismatch only shows when the lookup
     * runs.
     */
    public static final int color_0D53FE = 2131099712;
    public static final int color_0E2C6E = 2131099713;
    public static final int color_121212 = 2131099723;
    public static final int color_15364E = 2131099727;
    /**
     * color_16_D2D2D2, color_23_D2D2D2 and color_D2D2D2 hold 2131099729, 2131099759 and
     * 2131100054. They are three distinct handles, so an == test between any two of them is false
     * despite the shared digits in their names.
     */
    public static final int color_16_D2D2D2 = 2131099729;
    public static final int color_17181A = 2131099730;
    public static final int color_171C2D = 2131099731;
    public static final int color_182140 = 2131099733;
    public static final int color_191919 = 2131099735;
    public static final int color_191A22 = 2131099736;
    public static final int color_1AFFFFFF = 2131099742;
    /**
     * Fields are listed in ascending value, with each int larger than the one above it, for
     * example 2131099742 for color_1AFFFFFF and then 2131099743 here. Reading down the list
     * therefore shows a duplicated or misplaced value at once.
     */
    public static final int color_1B1C1E = 2131099743;
    public static final int color_1C294C = 2131099744;
    public static final int color_1D1D1D = 2131099745;
    public static final int color_1E1E1E = 2131099747;
    public static final int color_1E8DC4 = 2131099749;
    public static final int color_202020 = 2131099751;
    public static final int color_222222 = 2131099756;
    public static final int color_232323 = 2131099758;
    public static final int color_23_D2D2D2 = 2131099759;
    public static final int color_252522 = 2131099762;
    public static final int color_262626 = 2131099765;
    public static final int color_272727 = 2131099768;
    public static final int color_292929 = 2131099770;
    public static final int color_293040 = 2131099772;
    public static final int color_2B2A29 = 2131099775;
    public static final int color_2B2B2B = 2131099776;
    public static final int color_2D2D2D = 2131099781;
    public static final int color_2D2D30 = 2131099782;
    public static final int color_2E2E2E = 2131099783;
    public static final int color_2E3443 = 2131099784;
    public static final int color_2F2F2F = 2131099786;
    public static final int color_30302D = 2131099787;
    public static final int color_313131 = 2131099790;
    public static final int color_333333 = 2131099793;
    public static final int color_34312A = 2131099796;
    public static final int color_34343A = 2131099797;
    public static final int color_353333 = 2131099801;
    public static final int color_37325F = 2131099805;
    public static final int color_383838 = 2131099808;
    public static final int color_3A3A38 = 2131099811;
    public static final int color_3B3B3B = 2131099812;
    public static final int color_3C3C3C = 2131099813;
    public static final int color_3E367A = 2131099815;
    public static final int color_3E3B3B = 2131099817;
    public static final int color_3F3F3F = 2131099819;
    public static final int color_414141 = 2131099824;
    public static final int color_41CBFF = 2131099827;
    public static final int color_424F8E = 2131099828;
    public static final int color_42CBFF = 2131099829;
    public static final int color_434343 = 2131099831;
    /**
     * color_444 (2131099832) and color_444443 (2131099833) are separate entries even though one
     * name is a prefix of the other. The same holds for color_666 (2131099886) and color_666666
     * (2131099888).
     */
    public static final int color_444 = 2131099832;
    public static final int color_444443 = 2131099833;
    public static final int color_4487E2 = 2131099834;
    public static final int color_452800 = 2131099835;
    public static final int color_4546A4 = 2131099836;
    public static final int color_465AB9 = 2131099839;
    public static final int color_4A4095 = 2131099841;
    public static final int color_4A4A4A = 2131099842;
    public static final int color_4B3DFF = 2131099844;
    public static final int color_4E4E4E = 2131099847;
    public static final int color_4F4737 = 2131099848;
    /**
     * color_50_777777 and the drawable shape_corner_50_777777_solid_6dp share digits in their
     * names but live in different classes with unrelated values, 2131099854 and 2131231307, so one
     * cannot stand in for the other.
     */
    public static final int color_50_777777 = 2131099854;
    public static final int color_52F5D2 = 2131099858;
    public static final int color_54CEE8 = 2131099861;
    public static final int color_555555 = 2131099862;
    public static final int color_563410 = 2131099863;
    public static final int color_56CFE8 = 2131099865;
    public static final int color_577CE7 = 2131099867;
    public static final int color_595959 = 2131099868;
    public static final int color_5B88FE = 2131099870;
    public static final int color_5C86FE = 2131099873;
    public static final int color_5F80FE = 2131099877;
    public static final int color_606060 = 2131099878;
    public static final int color_6452FF = 2131099880;
    public static final int color_656565 = 2131099884;
    /**
     * Because this field, like every other here, is a compile-time constant, it can serve as a
     * case label in a switch over a colour handle; a value read at run time could not.
     */
    public static final int color_66000000 = 2131099885;
    public static final int color_666 = 2131099886;
    public static final int color_666472 = 2131099887;
    public static final int color_666666 = 2131099888;
    public static final int color_6782FF = 2131099890;
    public static final int color_6B6BFF = 2131099894;
    public static final int color_6C6C6C = 2131099896;
    public static final int color_6D7AFF = 2131099897;
    public static final int color_6E6C6A = 2131099899;
    public static final int color_6F65FF = 2131099902;
    public static final int color_6F8FFF = 2131099903;
    /**
     * color_6_919191, color_8_919191 and color_919191 (2131099904, 2131099974, 2131099979) are
     * three unrelated handles. Picking one by building or trimming its name would need reflection,
     * whereas referencing the field directly keeps the choice checked by the compiler.
     */
    public static final int color_6_919191 = 2131099904;
    public static final int color_7061FE = 2131099908;
    public static final int color_706F6F = 2131099910;
    public static final int color_707070 = 2131099911;
    public static final int color_7076FF = 2131099912;
    public static final int color_7135FF = 2131099918;
    public static final int color_7168B6 = 2131099922;
    public static final int color_725EFF = 2131099924;
    public static final int color_725FFF = 2131099925;
    public static final int color_7261FF = 2131099926;
    public static final int color_727171 = 2131099927;
    public static final int color_747474 = 2131099932;
    public static final int color_7580FF = 2131099934;
    public static final int color_765835 = 2131099935;
    public static final int color_7868FF = 2131099940;
    public static final int color_787878 = 2131099942;
    public static final int color_797D77 = 2131099946;
    public static final int color_7B7B7B = 2131099948;
    public static final int color_80_222222 = 2131099958;
    public static final int color_818181 = 2131099960;
    public static final int color_82A5FF = 2131099961;
    public static final int color_878787 = 2131099966;
    public static final int color_888888 = 2131099967;
    public static final int color_8A7145 = 2131099969;
    public static final int color_8E8E8C = 2131099971;
    public static final int color_8F8F8F = 2131099972;
    public static final int color_8F8F90 = 2131099973;
    public static final int color_8_919191 = 2131099974;
    public static final int color_91491C = 2131099978;
    public static final int color_919191 = 2131099979;
    public static final int color_933232 = 2131099981;
    public static final int color_93886E = 2131099982;
    public static final int color_949494 = 2131099983;
    public static final int color_969696 = 2131099984;
    public static final int color_9789FF = 2131099985;
    public static final int color_999999 = 2131099988;
    public static final int color_9A9A9A = 2131099991;
    public static final int color_9D9D9D = 2131099994;
    public static final int color_9F9F9F = 2131099995;
    public static final int color_A1A1A1 = 2131099999;
    public static final int color_A4A4A4 = 2131100001;
    public static final int color_A4E2FF = 2131100002;
    public static final int color_A8A8A8 = 2131100004;
    public static final int color_A9A9A9 = 2131100006;
    public static final int color_AFAEAE = 2131100010;
    public static final int color_AFFF00 = 2131100011;
    public static final int color_B02727 = 2131100012;
    public static final int color_B0B0B0 = 2131100013;
    public static final int color_B1B1B1 = 2131100015;
    public static final int color_B9B9B9 = 2131100024;
    public static final int color_BBBBBB = 2131100027;
    public static final int color_BCBCBC = 2131100028;
    public static final int color_BF2323 = 2131100032;
    public static final int color_BF3131 = 2131100033;
    public static final int color_BF3535 = 2131100034;
    public static final int color_BFBFBF = 2131100035;
    public static final int color_C1C1C1 = 2131100037;
    public static final int color_C3C3C3 = 2131100038;
    public static final int color_C4C4C4 = 2131100039;
    public static final int color_C5AB72 = 2131100040;
    public static final int color_C5C5C5 = 2131100041;
    public static final int color_C74949 = 2131100042;
    public static final int color_C8C8C8 = 2131100043;
    public static final int color_C9C9C9 = 2131100044;
    public static final int color_CACACA = 2131100045;
    public static final int color_CDB993 = 2131100047;
    public static final int color_CDBA94 = 2131100048;
    public static final int color_CFCFCF = 2131100049;
    public static final int color_D0D0D0 = 2131100052;
    public static final int color_D2D2D2 = 2131100054;
    public static final int color_D38749 = 2131100055;
    public static final int color_D39BFF = 2131100056;
    public static final int color_D43DE8 = 2131100057;
    public static final int color_D4E1F4 = 2131100058;
    public static final int color_D5D5D5 = 2131100059;
    public static final int color_D9DFFF = 2131100062;
    public static final int color_DAA859 = 2131100063;
    public static final int color_DADADA = 2131100064;
    public static final int color_DBE9FD = 2131100067;
    public static final int color_DE1212 = 2131100068;
    public static final int color_DEE4FD = 2131100069;
    public static final int color_DFDFDF = 2131100071;
    public static final int color_E04C4C = 2131100072;
    public static final int color_E1DDFF = 2131100073;
    public static final int color_E2E2E2 = 2131100074;
    public static final int color_E3E3E3 = 2131100076;
    public static final int color_E4E4E4 = 2131100078;
    public static final int color_E4ECFF = 2131100079;
    public static final int color_E63920 = 2131100081;
    public static final int color_E7E7E7 = 2131100085;
    public static final int color_E7EFFF = 2131100086;
    public static final int color_E8E5FF = 2131100087;
    public static final int color_E8E8E8 = 2131100088;
    public static final int color_E9E9E9 = 2131100089;
    public static final int color_EA402E = 2131100090;
    public static final int color_EAE8FF = 2131100091;
    public static final int color_EAECFC = 2131100092;
    public static final int color_ECF3FE = 2131100094;
    public static final int color_EFF2FC = 2131100097;
    public static final int color_F0BC69 = 2131100098;
    public static final int color_F0BD6A = 2131100099;
    public static final int color_F0F0F0 = 2131100100;
    public static final int color_F3F3F3 = 2131100101;
    public static final int color_F3F4F9 = 2131100102;
    public static final int color_F3F7FF = 2131100103;
    public static final int color_F53303 = 2131100105;
    public static final int color_F5F5F5 = 2131100106;
    public static final int color_F6F6F6 = 2131100108;
    public static final int color_F9F8FF = 2131100111;
    public static final int color_FA6E05 = 2131100112;
    public static final int color_FB7406 = 2131100113;
    public static final int color_FD193C = 2131100115;
    public static final int color_FDEACA = 2131100116;
    public static final int color_FE4A0F = 2131100117;
    public static final int color_FEF8EA = 2131100120;
    public static final int color_FF0000 = 2131100121;
    public static final int color_FF0007 = 2131100122;
    public static final int color_FF001E = 2131100123;
    public static final int color_FF2626 = 2131100124;
    public static final int color_FFB540 = 2131100125;
    public static final int color_FFE101 = 2131100127;
    /**
     * color_black_2B2A29 is 2131100129 while color_2B2A29 is 2131099775, so the prefixed and
     * unprefixed names are different resources as far as any int comparison goes.
     */
    public static final int color_black_2B2A29 = 2131100129;
    public static final int color_black_555 = 2131100132;
    public static final int color_blue_1A57DC = 2131100135;
    public static final int color_blue_535C7C = 2131100137;
    public static final int color_blue_5689FE = 2131100138;
    /**
     * color_blue_5B88FE (2131100139) and color_5B88FE (2131099870) likewise differ, so swapping
     * one field for the other in a call changes which resource is requested.
     */
    public static final int color_blue_5B88FE = 2131100139;
    public static final int color_blue_709DFF = 2131100140;
    public static final int color_blue_B1CFFA = 2131100141;
    public static final int color_blue_F1F5FF = 2131100142;
    public static final int color_brown_AF9670 = 2131100148;
    public static final int color_brown_B18A51 = 2131100149;
    public static final int color_brown_B2A192 = 2131100150;
    public static final int color_brown_B6A090 = 2131100152;
    public static final int color_brown_FFE4CA = 2131100153;
    /**
     * color_gray_666666 is 2131100157 and color_gray_999999 is 2131100162, not the 2131099888 and
     * 2131099988 of color_666666 and color_999999.
     */
    public static final int color_gray_666666 = 2131100157;
    public static final int color_gray_999999 = 2131100162;
    public static final int color_gray_B6B6B6 = 2131100166;
    public static final int color_gray_CCCCCC = 2131100168;
    public static final int color_gray_CDCDCD = 2131100169;
    public static final int color_gray_E9E9E9 = 2131100174;
    public static final int color_gray_EEEEEE = 2131100177;
    public static final int color_gray_F0F3FF = 2131100179;
    public static final int color_gray_F4F4F4 = 2131100181;
    public static final int color_gray_F5F6F7 = 2131100182;
    public static final int color_gray_F5F6F8 = 2131100183;
    public static final int color_gray_F6F7F8 = 2131100185;
    public static final int color_gray_F6F8FF = 2131100186;
    public static final int color_green_CAFFE3 = 2131100192;
    public static final int color_green_D6FEF0 = 2131100193;
    public static final int color_green_D7F7E9 = 2131100194;
    public static final int color_orange_F26D0A = 2131100195;
    public static final int color_red_CA0B0B = 2131100201;
    public static final int color_red_ED5050 = 2131100203;
    public static final int color_red_F2CECE = 2131100205;
    /**
     * For names with extra parts, such as color_trans_0A0C13_70, the int still identifies a single
     * resource. No code in this class reads the parts of the name.
     */
    public static final int color_trans_0A0C13_70 = 2131100211;
    public static final int color_trans_blue_334995FF = 2131100226;
    public static final int color_yellow_FFE5CD = 2131100240;
    /**
     * Values jump here from 2131100240 to 2131101017. Because handles are not evenly spaced, one
     * field cannot be derived from another by adding or subtracting an offset.
     */
    public static final int purple_200 = 2131101017;
    public static final int purple_500 = 2131101018;
    public static final int purple_700 = 2131101019;
    public static final int teal_200 = 2131101050;
    public static final int teal_700 = 2131101051;
    /**
     * transparent and transparent_hint hold the consecutive values 2131101055 and 2131101056, but
     * being adjacent means nothing beyond their place in the order; they are distinct resources.
     */
    public static final int transparent = 2131101055;
    public static final int transparent_hint = 2131101056;
    public static final int white = 2131101057;

    /**
     * The constructor is never called inside the class and cannot be reached from outside, so no
     * R$color object ever exists and every use goes through the static fields.
     */
    private R$color() {
    }
}
