package com.prilabex.baselib;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static final int slide_in_left   = 0x7f040048;
        public static final int slide_in_right  = 0x7f040049;
        public static final int slide_out_left  = 0x7f04004c;
        public static final int slide_out_right = 0x7f04004d;
    }
    public static final class animator {
        private animator() {}
        public static final int scale_with_alpha_lndicator = 0x7f020026;
    }
    public static final class attr {
        private attr() {}
        public static final int allCornerRadius              = 0x7f010033;
        public static final int audioType                    = 0x7f010047;
        public static final int autoScrollMode               = 0x7f01004b;
        public static final int autoSoulScrollMode           = 0x7f010052;
        public static final int barBackIconRes               = 0x7f010073;
        public static final int barBackType                  = 0x7f010074;
        public static final int barBgColor                   = 0x7f010075;
        public static final int barMarginBottom              = 0x7f010077;
        public static final int barSize                      = 0x7f010078;
        public static final int barTheme                     = 0x7f010079;
        public static final int bottomLeftRadius             = 0x7f010093;
        public static final int bottomRightRadius            = 0x7f010095;
        public static final int bounceBackDuration           = 0x7f010099;
        public static final int ci_animator                  = 0x7f0100f0;
        public static final int ci_animator_reverse          = 0x7f0100f1;
        public static final int ci_drawable                  = 0x7f0100f2;
        public static final int ci_drawable_unselected       = 0x7f0100f3;
        public static final int ci_gravity                   = 0x7f0100f4;
        public static final int ci_height                    = 0x7f0100f5;
        public static final int ci_margin                    = 0x7f0100f6;
        public static final int ci_orientation               = 0x7f0100f7;
        public static final int ci_select_width              = 0x7f0100f8;
        public static final int ci_width                     = 0x7f0100f9;
        public static final int colorStyle                   = 0x7f01014c;
        public static final int colorTheme                   = 0x7f01015c;
        public static final int darkColor                    = 0x7f0101bb;
        public static final int darkSoulColor                = 0x7f0101bc;
        public static final int defaultProgressContent       = 0x7f0101c6;
        public static final int enableEdgeGlow               = 0x7f0101fe;
        public static final int enableScaleEffect            = 0x7f010200;
        public static final int enableTranslationEffect      = 0x7f010201;
        public static final int historyToolVisible           = 0x7f010288;
        public static final int isClipImage                  = 0x7f0102ae;
        public static final int isItemDark                   = 0x7f0102b0;
        public static final int lightColor                   = 0x7f010331;
        public static final int lightSoulColor               = 0x7f010332;
        public static final int lottieHeight                 = 0x7f01034c;
        public static final int lottieWidth                  = 0x7f01034d;
        public static final int manualScroll                 = 0x7f010363;
        public static final int manualSoulScroll             = 0x7f010364;
        public static final int maxContent                   = 0x7f01039c;
        public static final int maxHeight                    = 0x7f01039d;
        public static final int maxOverScroll                = 0x7f0103a1;
        public static final int maxProgressContent           = 0x7f0103a2;
        public static final int minContent                   = 0x7f0103ab;
        public static final int minProgressContent           = 0x7f0103ae;
        public static final int overScrollDamping            = 0x7f0103fd;
        public static final int overshootTension             = 0x7f010400;
        public static final int pageTitle                    = 0x7f01040b;
        public static final int pointsCount                  = 0x7f01042e;
        public static final int pointsIconRes                = 0x7f01042f;
        public static final int pointsIconSize               = 0x7f010430;
        public static final int pointsLoadColor              = 0x7f010431;
        public static final int printTimeInterval            = 0x7f010444;
        public static final int printTotalTime               = 0x7f010445;
        public static final int radiusPercent                = 0x7f010459;
        public static final int radiusSoulPercent            = 0x7f01045a;
        public static final int recordBg                     = 0x7f010463;
        public static final int recordBgTint                 = 0x7f010464;
        public static final int scrollSoulSpeed              = 0x7f01047b;
        public static final int scrollSpeed                  = 0x7f01047c;
        public static final int seekBarBackgroundColor       = 0x7f010488;
        public static final int seekBarContent               = 0x7f01048a;
        public static final int seekBarHeight                = 0x7f01048b;
        public static final int seekBarIconColor             = 0x7f01048c;
        public static final int seekBarIconSize              = 0x7f01048d;
        public static final int seekBarProgressColor         = 0x7f010490;
        public static final int smearColor                   = 0x7f0104c4;
        public static final int smearSize                    = 0x7f0104c5;
        public static final int startAngleX                  = 0x7f0104db;
        public static final int startAngleY                  = 0x7f0104dc;
        public static final int startSoulAngleX              = 0x7f0104e5;
        public static final int startSoulAngleY              = 0x7f0104e6;
        public static final int topLeftRadius                = 0x7f0105a8;
        public static final int topRightRadius               = 0x7f0105a9;
        public static final int uploadTag                    = 0x7f0105c8;
    }
    public static final class color {
        private color() {}
        public static final int black                         = 0x7f060021;
        public static final int colorMainTheme                = 0x7f060030;
        public static final int color_0080BB                  = 0x7f060032;
        public static final int color_00DCD0                  = 0x7f060034;
        public static final int color_00E0CE                  = 0x7f060035;
        public static final int color_00FF00                  = 0x7f060036;
        public static final int color_019EE5                  = 0x7f060038;
        public static final int color_0266F9                  = 0x7f060039;
        public static final int color_026BF8                  = 0x7f06003a;
        public static final int color_046ACF                  = 0x7f06003c;
        public static final int color_093F58                  = 0x7f06003e;
        public static final int color_0_000000                = 0x7f060043;
        public static final int color_0_121212                = 0x7f060044;
        public static final int color_0_272727                = 0x7f060045;
        public static final int color_0_FFF                   = 0x7f060046;
        public static final int color_101010                  = 0x7f060047;
        public static final int color_111111                  = 0x7f06004a;
        public static final int color_121212                  = 0x7f06004b;
        public static final int color_123DAF                  = 0x7f06004c;
        public static final int color_131314                  = 0x7f06004d;
        public static final int color_151F39                  = 0x7f06004e;
        public static final int color_172D48                  = 0x7f060054;
        public static final int color_184C85                  = 0x7f060056;
        public static final int color_191919                  = 0x7f060057;
        public static final int color_1A394749                = 0x7f06005a;
        public static final int color_1A57B666                = 0x7f06005b;
        public static final int color_1A57DC                  = 0x7f06005c;
        public static final int color_1A626262                = 0x7f06005d;
        public static final int color_1B1C1E                  = 0x7f06005f;
        public static final int color_1C294C                  = 0x7f060060;
        public static final int color_1D1D1D                  = 0x7f060061;
        public static final int color_1D1F24                  = 0x7f060062;
        public static final int color_200AFF                  = 0x7f060066;
        public static final int color_202020                  = 0x7f060067;
        public static final int color_20_000000               = 0x7f06006a;
        public static final int color_217BC6                  = 0x7f06006b;
        public static final int color_222222                  = 0x7f06006c;
        public static final int color_225358                  = 0x7f06006d;
        public static final int color_242733                  = 0x7f060071;
        public static final int color_252525                  = 0x7f060073;
        public static final int color_256A71                  = 0x7f060074;
        public static final int color_26386A                  = 0x7f060076;
        public static final int color_272727                  = 0x7f060078;
        public static final int color_283659                  = 0x7f060079;
        public static final int color_292929                  = 0x7f06007a;
        public static final int color_292B30                  = 0x7f06007b;
        public static final int color_2A2A2A                  = 0x7f06007d;
        public static final int color_2B2B2B                  = 0x7f060080;
        public static final int color_2B2D58                  = 0x7f060081;
        public static final int color_2D2D2D                  = 0x7f060085;
        public static final int color_2D2D30                  = 0x7f060086;
        public static final int color_2E2E2E                  = 0x7f060087;
        public static final int color_2F2959                  = 0x7f060089;
        public static final int color_303030                  = 0x7f06008c;
        public static final int color_313131                  = 0x7f06008e;
        public static final int color_3160FA                  = 0x7f06008f;
        public static final int color_333333                  = 0x7f060091;
        public static final int color_334E84                  = 0x7f060093;
        public static final int color_34353A                  = 0x7f060096;
        public static final int color_353054                  = 0x7f060098;
        public static final int color_353434                  = 0x7f06009a;
        public static final int color_373737                  = 0x7f06009e;
        public static final int color_38325F                  = 0x7f06009f;
        public static final int color_38_121212               = 0x7f0600a1;
        public static final int color_3B3B3B                  = 0x7f0600a4;
        public static final int color_3E3E3E                  = 0x7f0600aa;
        public static final int color_3F416C                  = 0x7f0600ac;
        public static final int color_4060B5                  = 0x7f0600ae;
        public static final int color_414141                  = 0x7f0600b0;
        public static final int color_414441                  = 0x7f0600b1;
        public static final int color_41464b                  = 0x7f0600b2;
        public static final int color_434343                  = 0x7f0600b7;
        public static final int color_4546A4                  = 0x7f0600bc;
        public static final int color_45_121212               = 0x7f0600bd;
        public static final int color_464646                  = 0x7f0600be;
        public static final int color_484848                  = 0x7f0600c0;
        public static final int color_4A4095                  = 0x7f0600c1;
        public static final int color_4D000000                = 0x7f0600c6;
        public static final int color_4E4E4E                  = 0x7f0600c7;
        public static final int color_4b4b4b                  = 0x7f0600ca;
        public static final int color_50_000000               = 0x7f0600cb;
        public static final int color_50_1D1D1D               = 0x7f0600cc;
        public static final int color_50_3160FA               = 0x7f0600cd;
        public static final int color_50_B140EA               = 0x7f0600cf;
        public static final int color_515151                  = 0x7f0600d1;
        public static final int color_535353                  = 0x7f0600d3;
        public static final int color_53_000000               = 0x7f0600d4;
        public static final int color_565656                  = 0x7f0600d8;
        public static final int color_575757                  = 0x7f0600da;
        public static final int color_5B88FE                  = 0x7f0600de;
        public static final int color_5C768B                  = 0x7f0600df;
        public static final int color_5E5E5E                  = 0x7f0600e2;
        public static final int color_60_000000               = 0x7f0600e7;
        public static final int color_646464                  = 0x7f0600e9;
        public static final int color_656565                  = 0x7f0600ec;
        public static final int color_66000000                = 0x7f0600ed;
        public static final int color_666472                  = 0x7f0600ef;
        public static final int color_666666                  = 0x7f0600f0;
        public static final int color_6782FF                  = 0x7f0600f2;
        public static final int color_686868                  = 0x7f0600f3;
        public static final int color_6B68FC                  = 0x7f0600f5;
        public static final int color_6B6BFF                  = 0x7f0600f6;
        public static final int color_6B80FF                  = 0x7f0600f7;
        public static final int color_6C6C6C                  = 0x7f0600f8;
        public static final int color_6E63FA                  = 0x7f0600fa;
        public static final int color_6E6E6E                  = 0x7f0600fc;
        public static final int color_6E74EE                  = 0x7f0600fd;
        public static final int color_7062FE                  = 0x7f060105;
        public static final int color_706F6F                  = 0x7f060106;
        public static final int color_707070                  = 0x7f060107;
        public static final int color_709DFF                  = 0x7f060109;
        public static final int color_70_000000               = 0x7f06010b;
        public static final int color_70_0A0C13               = 0x7f06010c;
        public static final int color_70_3D3D3D               = 0x7f06010d;
        public static final int color_715FFF                  = 0x7f06010f;
        public static final int color_7161FF                  = 0x7f060111;
        public static final int color_725FFF                  = 0x7f060115;
        public static final int color_7261FF                  = 0x7f060116;
        public static final int color_735DFF                  = 0x7f060118;
        public static final int color_737373                  = 0x7f06011a;
        public static final int color_7460FF                  = 0x7f06011b;
        public static final int color_777777                  = 0x7f060121;
        public static final int color_7782FF                  = 0x7f060122;
        public static final int color_77A2FF                  = 0x7f060123;
        public static final int color_797979                  = 0x7f060129;
        public static final int color_7B7B7B                  = 0x7f06012c;
        public static final int color_7D7C7C                  = 0x7f06012e;
        public static final int color_7D7D7D                  = 0x7f06012f;
        public static final int color_80_000000               = 0x7f060132;
        public static final int color_80_111111               = 0x7f060133;
        public static final int color_80_121212               = 0x7f060134;
        public static final int color_80_1D1D1D               = 0x7f060135;
        public static final int color_80_FF0000               = 0x7f060137;
        public static final int color_848484                  = 0x7f06013a;
        public static final int color_865044                  = 0x7f06013c;
        public static final int color_86_000000               = 0x7f06013d;
        public static final int color_888888                  = 0x7f06013f;
        public static final int color_8CF0F2                  = 0x7f060142;
        public static final int color_8F8F8F                  = 0x7f060144;
        public static final int color_8F8F90                  = 0x7f060145;
        public static final int color_90_000000               = 0x7f060148;
        public static final int color_90_111111               = 0x7f060149;
        public static final int color_933232                  = 0x7f06014d;
        public static final int color_9789FF                  = 0x7f060151;
        public static final int color_98C1FE                  = 0x7f060152;
        public static final int color_999999                  = 0x7f060154;
        public static final int color_9B9B9B                  = 0x7f060158;
        public static final int color_9CD0F9                  = 0x7f060159;
        public static final int color_9D9D9D                  = 0x7f06015a;
        public static final int color_A02517                  = 0x7f06015c;
        public static final int color_A0A0A0                  = 0x7f06015d;
        public static final int color_A0CCFF                  = 0x7f06015e;
        public static final int color_A8A8A8                  = 0x7f060164;
        public static final int color_A92929                  = 0x7f060165;
        public static final int color_A9A9A9                  = 0x7f060166;
        public static final int color_AAAAAA                  = 0x7f060167;
        public static final int color_AEAEAE                  = 0x7f060168;
        public static final int color_B02727                  = 0x7f06016c;
        public static final int color_B140EA                  = 0x7f06016e;
        public static final int color_B2B2B2                  = 0x7f060170;
        public static final int color_B3000000                = 0x7f060171;
        public static final int color_B30A0C13                = 0x7f060172;
        public static final int color_B4B4B5                  = 0x7f060175;
        public static final int color_B5B5B5                  = 0x7f060176;
        public static final int color_B7B7B7                  = 0x7f060177;
        public static final int color_BABABA                  = 0x7f060179;
        public static final int color_BDBDBD                  = 0x7f06017d;
        public static final int color_BFBFBF                  = 0x7f060183;
        public static final int color_C4C4C4                  = 0x7f060187;
        public static final int color_C9C9C9                  = 0x7f06018c;
        public static final int color_CFCFCF                  = 0x7f060191;
        public static final int color_CFCFD8                  = 0x7f060192;
        public static final int color_D2B269                  = 0x7f060195;
        public static final int color_D6D6D6                  = 0x7f06019c;
        public static final int color_D8D8D8                  = 0x7f06019d;
        public static final int color_DBE5FF                  = 0x7f0601a2;
        public static final int color_DEFEF7                  = 0x7f0601a6;
        public static final int color_DFDFDF                  = 0x7f0601a7;
        public static final int color_E43737                  = 0x7f0601ad;
        public static final int color_E63535                  = 0x7f0601b0;
        public static final int color_E63D2A                  = 0x7f0601b2;
        public static final int color_E6EDFF                  = 0x7f0601b4;
        public static final int color_EDF3FF                  = 0x7f0601bf;
        public static final int color_F3FBFE                  = 0x7f0601c8;
        public static final int color_F5F6F7                  = 0x7f0601cb;
        public static final int color_F6F6F6                  = 0x7f0601cc;
        public static final int color_F6F8FF                  = 0x7f0601cd;
        public static final int color_FEEBE7                  = 0x7f0601d6;
        public static final int color_FEF6E6                  = 0x7f0601d7;
        public static final int color_FF2626                  = 0x7f0601dc;
        public static final int color_FFD23E                  = 0x7f0601de;
        public static final int color_black_000               = 0x7f0601e0;
        public static final int color_black_333               = 0x7f0601e2;
        public static final int color_black_393939            = 0x7f0601e3;
        public static final int color_black_555               = 0x7f0601e4;
        public static final int color_blue_00BCFF             = 0x7f0601e5;
        public static final int color_blue_00C1FF_a10         = 0x7f0601e6;
        public static final int color_blue_4995FF             = 0x7f0601e8;
        public static final int color_brown_7D5314            = 0x7f0601ef;
        public static final int color_brown_81581B            = 0x7f0601f0;
        public static final int color_brown_926156            = 0x7f0601f1;
        public static final int color_brown_976A2F            = 0x7f0601f2;
        public static final int color_brown_AF867B            = 0x7f0601f3;
        public static final int color_brown_AF9670            = 0x7f0601f4;
        public static final int color_brown_B48D58            = 0x7f0601f7;
        public static final int color_e1e1e1                  = 0x7f0601fa;
        public static final int color_gray_4C4C4C             = 0x7f0601fb;
        public static final int color_gray_666                = 0x7f0601fc;
        public static final int color_gray_757575             = 0x7f0601fe;
        public static final int color_gray_7F7F7F             = 0x7f0601ff;
        public static final int color_gray_8E8E8E             = 0x7f060200;
        public static final int color_gray_979797             = 0x7f060201;
        public static final int color_gray_999999             = 0x7f060202;
        public static final int color_gray_A3A3A3             = 0x7f060203;
        public static final int color_gray_AAB1C2             = 0x7f060204;
        public static final int color_gray_ADADAD             = 0x7f060205;
        public static final int color_gray_C2C2C2             = 0x7f060207;
        public static final int color_gray_D2D2D2             = 0x7f06020a;
        public static final int color_gray_D6D6D6             = 0x7f06020b;
        public static final int color_gray_D8D8D8             = 0x7f06020c;
        public static final int color_gray_E9E7E7             = 0x7f06020d;
        public static final int color_gray_EAEAEA             = 0x7f06020f;
        public static final int color_gray_ECECEC             = 0x7f060210;
        public static final int color_gray_F0F0F0             = 0x7f060212;
        public static final int color_gray_F2F2F2             = 0x7f060214;
        public static final int color_gray_F6F6F6             = 0x7f060218;
        public static final int color_gray_F7F7F7             = 0x7f06021b;
        public static final int color_green_00B977            = 0x7f06021c;
        public static final int color_green_00B977_a10        = 0x7f06021d;
        public static final int color_green_02A96E            = 0x7f06021e;
        public static final int color_green_09A608            = 0x7f06021f;
        public static final int color_orange_F99320           = 0x7f060224;
        public static final int color_purple_E2CBEC           = 0x7f060225;
        public static final int color_red_723A2F              = 0x7f060226;
        public static final int color_red_9C4230              = 0x7f060227;
        public static final int color_red_BF5054              = 0x7f060228;
        public static final int color_red_CA0B0B              = 0x7f060229;
        public static final int color_red_D71717              = 0x7f06022a;
        public static final int color_red_EDD5CC              = 0x7f06022c;
        public static final int color_red_FF0000              = 0x7f06022e;
        public static final int color_red_FF2424              = 0x7f06022f;
        public static final int color_red_FF756A              = 0x7f060230;
        public static final int color_red_FF756A_a10          = 0x7f060231;
        public static final int color_trans_0                 = 0x7f060232;
        public static final int color_trans_30                = 0x7f060237;
        public static final int color_trans_F5F6F7_50         = 0x7f060238;
        public static final int color_trans_black_10          = 0x7f060239;
        public static final int color_trans_black_20          = 0x7f06023a;
        public static final int color_trans_black_30          = 0x7f06023b;
        public static final int color_trans_black_40          = 0x7f06023c;
        public static final int color_trans_black_50          = 0x7f06023d;
        public static final int color_trans_black_60          = 0x7f06023e;
        public static final int color_trans_black_70          = 0x7f06023f;
        public static final int color_trans_black_80          = 0x7f060240;
        public static final int color_trans_black_90          = 0x7f060241;
        public static final int color_trans_org_70            = 0x7f060243;
        public static final int color_trans_white_10          = 0x7f060244;
        public static final int color_trans_white_20          = 0x7f060245;
        public static final int color_trans_white_30          = 0x7f060246;
        public static final int color_trans_white_40          = 0x7f060247;
        public static final int color_trans_white_50          = 0x7f060248;
        public static final int color_trans_white_60          = 0x7f060249;
        public static final int color_trans_white_70          = 0x7f06024a;
        public static final int color_trans_white_90          = 0x7f06024b;
        public static final int color_white_FFF               = 0x7f06024c;
        public static final int color_yellow_F3D5A3           = 0x7f06024d;
        public static final int color_yellow_FFD600           = 0x7f06024e;
        public static final int color_yellow_FFE5B1           = 0x7f06024f;
        public static final int selector_born_video_enabled   = 0x7f060563;
        public static final int selector_cb_age_checked       = 0x7f060564;
        public static final int selector_correct_select_enabled = 0x7f060565;
        public static final int selector_dark_exchange_enabled = 0x7f060566;
        public static final int selector_font_type_face_text_color = 0x7f060567;
        public static final int selector_func_delete_enabled  = 0x7f060568;
        public static final int selector_item_translate_img_gray = 0x7f06056a;
        public static final int selector_item_translate_trans_0_gray = 0x7f06056b;
        public static final int selector_main_tool_txt_translate_checked = 0x7f06056c;
        public static final int selector_main_tool_voice_translate_checked = 0x7f06056d;
        public static final int white                         = 0x7f060581;
    }

    /**
     * Holds integer resource IDs for dimension resources, not the sizes themselves. Pass a field to
     * the Resources dimension lookups to get a size. Each field is a static final int, so the compiler
     * copies its value into every class that reads it. If a value here changes, any code compiled
     * against the old value keeps using the stale ID until it is recompiled. The same copying lets
     * these fields serve as switch case labels.
     */
    public static final class dimen {
        /**
         * Stands apart from the dp_ block. Its value is 72 below dp_0, so IDs from other resources may
         * sit in that gap. Resolve it by name and do not count on a fixed distance from dp_0.
         */
        public static final int card_common_margin_left = 2131165266;
        /**
         * From here to dp_m_8 the IDs rise by exactly one per line without a gap. There are 458 fields
         * spanning 2131165338 to 2131165795, and 2131165795 minus 2131165338 is 457. Nothing in the
         * shown code relies on this run, so callers should never compute one ID from another by adding
         * an offset.
         */
        public static final int dp_0 = 2131165338;
        public static final int dp_0_1 = 2131165339;
        public static final int dp_0_3 = 2131165340;
        public static final int dp_0_5 = 2131165341;
        public static final int dp_1 = 2131165342;
        /**
         * Fields are sorted by name as character strings, not by the number in the name. So dp_10
         * comes before dp_100 and well before dp_2, and IDs increase in that same string order. A
         * larger ID says nothing about a larger size.
         */
        public static final int dp_10 = 2131165343;
        /**
         * The number in a field's name is not its value. This field holds 2131165344, not 100, so
         * passing it to an API that expects a pixel count gives a wrong size with no error.
         */
        public static final int dp_100 = 2131165344;
        public static final int dp_101 = 2131165345;
        public static final int dp_102 = 2131165346;
        public static final int dp_103 = 2131165347;
        public static final int dp_104 = 2131165348;
        /**
         * A suffix after a second underscore sorts before most longer digit runs. dp_104_5 therefore
         * lands between dp_104 and dp_105, because '_' sorts after every digit.
         */
        public static final int dp_104_5 = 2131165349;
        public static final int dp_105 = 2131165350;
        public static final int dp_106 = 2131165351;
        public static final int dp_107 = 2131165352;
        public static final int dp_108 = 2131165353;
        public static final int dp_109 = 2131165354;
        public static final int dp_11 = 2131165355;
        public static final int dp_110 = 2131165356;
        public static final int dp_111 = 2131165357;
        public static final int dp_112 = 2131165358;
        public static final int dp_113 = 2131165359;
        public static final int dp_114 = 2131165360;
        public static final int dp_115 = 2131165361;
        public static final int dp_116 = 2131165362;
        public static final int dp_117 = 2131165363;
        public static final int dp_118 = 2131165364;
        public static final int dp_119 = 2131165365;
        public static final int dp_12 = 2131165366;
        public static final int dp_120 = 2131165367;
        public static final int dp_121 = 2131165368;
        public static final int dp_122 = 2131165369;
        public static final int dp_123 = 2131165370;
        public static final int dp_124 = 2131165371;
        public static final int dp_125 = 2131165372;
        public static final int dp_126 = 2131165373;
        public static final int dp_127 = 2131165374;
        public static final int dp_128 = 2131165375;
        public static final int dp_129 = 2131165376;
        public static final int dp_12_5 = 2131165377;
        public static final int dp_13 = 2131165378;
        public static final int dp_130 = 2131165379;
        public static final int dp_131 = 2131165380;
        public static final int dp_132 = 2131165381;
        public static final int dp_133 = 2131165382;
        public static final int dp_134 = 2131165383;
        public static final int dp_134_5 = 2131165384;
        public static final int dp_135 = 2131165385;
        public static final int dp_136 = 2131165386;
        public static final int dp_137 = 2131165387;
        public static final int dp_138 = 2131165388;
        public static final int dp_139 = 2131165389;
        public static final int dp_14 = 2131165390;
        public static final int dp_140 = 2131165391;
        public static final int dp_141 = 2131165392;
        public static final int dp_142 = 2131165393;
        public static final int dp_143 = 2131165394;
        public static final int dp_144 = 2131165395;
        public static final int dp_145 = 2131165396;
        public static final int dp_146 = 2131165397;
        public static final int dp_147 = 2131165398;
        public static final int dp_148 = 2131165399;
        public static final int dp_149 = 2131165400;
        public static final int dp_15 = 2131165401;
        public static final int dp_150 = 2131165402;
        public static final int dp_151 = 2131165403;
        public static final int dp_152 = 2131165404;
        public static final int dp_153 = 2131165405;
        public static final int dp_154 = 2131165406;
        public static final int dp_155 = 2131165407;
        public static final int dp_156 = 2131165408;
        public static final int dp_157 = 2131165409;
        public static final int dp_157_5 = 2131165410;
        public static final int dp_158 = 2131165411;
        public static final int dp_159 = 2131165412;
        public static final int dp_16 = 2131165413;
        public static final int dp_160 = 2131165414;
        public static final int dp_161 = 2131165415;
        public static final int dp_162 = 2131165416;
        public static final int dp_163 = 2131165417;
        public static final int dp_164 = 2131165418;
        public static final int dp_165 = 2131165419;
        public static final int dp_166 = 2131165420;
        public static final int dp_167 = 2131165421;
        public static final int dp_168 = 2131165422;
        public static final int dp_169 = 2131165423;
        public static final int dp_17 = 2131165424;
        public static final int dp_170 = 2131165425;
        public static final int dp_171 = 2131165426;
        public static final int dp_172 = 2131165427;
        public static final int dp_173 = 2131165428;
        public static final int dp_174 = 2131165429;
        public static final int dp_175 = 2131165430;
        public static final int dp_176 = 2131165431;
        public static final int dp_177 = 2131165432;
        public static final int dp_178 = 2131165433;
        public static final int dp_179 = 2131165434;
        public static final int dp_18 = 2131165435;
        public static final int dp_180 = 2131165436;
        public static final int dp_181 = 2131165437;
        public static final int dp_182 = 2131165438;
        public static final int dp_183 = 2131165439;
        public static final int dp_184 = 2131165440;
        public static final int dp_184_5 = 2131165441;
        public static final int dp_185 = 2131165442;
        public static final int dp_186 = 2131165443;
        public static final int dp_187 = 2131165444;
        public static final int dp_188 = 2131165445;
        public static final int dp_189 = 2131165446;
        public static final int dp_19 = 2131165447;
        public static final int dp_190 = 2131165448;
        public static final int dp_191 = 2131165449;
        public static final int dp_191_25 = 2131165450;
        public static final int dp_192 = 2131165451;
        public static final int dp_193 = 2131165452;
        public static final int dp_194 = 2131165453;
        public static final int dp_195 = 2131165454;
        public static final int dp_196 = 2131165455;
        public static final int dp_197 = 2131165456;
        public static final int dp_198 = 2131165457;
        public static final int dp_199 = 2131165458;
        /**
         * '_' is 95 and '9' is 57 in character order, so dp_199 comes first and dp_1_5 follows it with
         * the next ID (2131165458, then 2131165459). The ordering comes from the names and not from
         * any numeric meaning.
         */
        public static final int dp_1_5 = 2131165459;
        public static final int dp_2 = 2131165460;
        public static final int dp_20 = 2131165461;
        public static final int dp_200 = 2131165462;
        public static final int dp_201 = 2131165463;
        public static final int dp_202 = 2131165464;
        public static final int dp_202_5 = 2131165465;
        public static final int dp_203 = 2131165466;
        public static final int dp_204 = 2131165467;
        public static final int dp_205 = 2131165468;
        public static final int dp_206 = 2131165469;
        public static final int dp_207 = 2131165470;
        public static final int dp_208 = 2131165471;
        public static final int dp_209 = 2131165472;
        public static final int dp_21 = 2131165473;
        public static final int dp_210 = 2131165474;
        public static final int dp_211 = 2131165475;
        public static final int dp_212 = 2131165476;
        public static final int dp_213 = 2131165477;
        public static final int dp_214 = 2131165478;
        public static final int dp_215 = 2131165479;
        public static final int dp_216 = 2131165480;
        public static final int dp_217 = 2131165481;
        public static final int dp_218 = 2131165482;
        public static final int dp_219 = 2131165483;
        public static final int dp_22 = 2131165484;
        public static final int dp_220 = 2131165485;
        public static final int dp_221 = 2131165486;
        public static final int dp_222 = 2131165487;
        public static final int dp_223 = 2131165488;
        public static final int dp_224 = 2131165489;
        public static final int dp_225 = 2131165490;
        public static final int dp_226 = 2131165491;
        public static final int dp_227 = 2131165492;
        public static final int dp_228 = 2131165493;
        public static final int dp_229 = 2131165494;
        public static final int dp_23 = 2131165495;
        public static final int dp_230 = 2131165496;
        public static final int dp_231 = 2131165497;
        public static final int dp_232 = 2131165498;
        public static final int dp_233 = 2131165499;
        public static final int dp_234 = 2131165500;
        public static final int dp_235 = 2131165501;
        public static final int dp_236 = 2131165502;
        public static final int dp_237 = 2131165503;
        public static final int dp_238 = 2131165504;
        public static final int dp_239 = 2131165505;
        public static final int dp_24 = 2131165506;
        public static final int dp_240 = 2131165507;
        public static final int dp_241 = 2131165508;
        public static final int dp_242 = 2131165509;
        public static final int dp_243 = 2131165510;
        public static final int dp_244 = 2131165511;
        public static final int dp_245 = 2131165512;
        public static final int dp_246 = 2131165513;
        public static final int dp_247 = 2131165514;
        public static final int dp_248 = 2131165515;
        public static final int dp_249 = 2131165516;
        public static final int dp_25 = 2131165517;
        public static final int dp_250 = 2131165518;
        public static final int dp_251 = 2131165519;
        public static final int dp_252 = 2131165520;
        public static final int dp_253 = 2131165521;
        public static final int dp_254 = 2131165522;
        public static final int dp_255 = 2131165523;
        public static final int dp_256 = 2131165524;
        public static final int dp_257 = 2131165525;
        public static final int dp_258 = 2131165526;
        public static final int dp_259 = 2131165527;
        public static final int dp_26 = 2131165528;
        public static final int dp_260 = 2131165529;
        public static final int dp_261 = 2131165530;
        public static final int dp_262 = 2131165531;
        public static final int dp_263 = 2131165532;
        public static final int dp_264 = 2131165533;
        public static final int dp_265 = 2131165534;
        public static final int dp_266 = 2131165535;
        public static final int dp_267 = 2131165536;
        public static final int dp_268 = 2131165537;
        public static final int dp_269 = 2131165538;
        public static final int dp_27 = 2131165539;
        public static final int dp_270 = 2131165540;
        public static final int dp_271 = 2131165541;
        public static final int dp_272 = 2131165542;
        public static final int dp_273 = 2131165543;
        public static final int dp_274 = 2131165544;
        public static final int dp_275 = 2131165545;
        public static final int dp_276 = 2131165546;
        public static final int dp_277 = 2131165547;
        public static final int dp_278 = 2131165548;
        public static final int dp_279 = 2131165549;
        public static final int dp_28 = 2131165550;
        public static final int dp_280 = 2131165551;
        public static final int dp_281 = 2131165552;
        public static final int dp_282 = 2131165553;
        public static final int dp_283 = 2131165554;
        public static final int dp_284 = 2131165555;
        public static final int dp_285 = 2131165556;
        public static final int dp_286 = 2131165557;
        public static final int dp_287 = 2131165558;
        public static final int dp_288 = 2131165559;
        public static final int dp_289 = 2131165560;
        public static final int dp_29 = 2131165561;
        public static final int dp_290 = 2131165562;
        public static final int dp_291 = 2131165563;
        public static final int dp_292 = 2131165564;
        public static final int dp_293 = 2131165565;
        public static final int dp_294 = 2131165566;
        public static final int dp_295 = 2131165567;
        public static final int dp_296 = 2131165568;
        public static final int dp_297 = 2131165569;
        public static final int dp_298 = 2131165570;
        public static final int dp_299 = 2131165571;
        public static final int dp_2_5 = 2131165572;
        public static final int dp_3 = 2131165573;
        public static final int dp_30 = 2131165574;
        public static final int dp_300 = 2131165575;
        public static final int dp_301 = 2131165576;
        public static final int dp_302 = 2131165577;
        public static final int dp_303 = 2131165578;
        public static final int dp_304 = 2131165579;
        public static final int dp_305 = 2131165580;
        public static final int dp_306 = 2131165581;
        public static final int dp_307 = 2131165582;
        public static final int dp_308 = 2131165583;
        public static final int dp_309 = 2131165584;
        public static final int dp_31 = 2131165585;
        public static final int dp_310 = 2131165586;
        public static final int dp_311 = 2131165587;
        public static final int dp_312 = 2131165588;
        public static final int dp_313 = 2131165589;
        public static final int dp_314 = 2131165590;
        public static final int dp_315 = 2131165591;
        public static final int dp_316 = 2131165592;
        public static final int dp_317 = 2131165593;
        public static final int dp_318 = 2131165594;
        public static final int dp_319 = 2131165595;
        public static final int dp_32 = 2131165596;
        public static final int dp_320 = 2131165597;
        public static final int dp_321 = 2131165598;
        public static final int dp_322 = 2131165599;
        public static final int dp_323 = 2131165600;
        public static final int dp_324 = 2131165601;
        public static final int dp_325 = 2131165602;
        public static final int dp_326 = 2131165603;
        public static final int dp_327 = 2131165604;
        public static final int dp_328 = 2131165605;
        public static final int dp_329 = 2131165606;
        public static final int dp_33 = 2131165607;
        public static final int dp_330 = 2131165608;
        public static final int dp_331 = 2131165609;
        public static final int dp_332 = 2131165610;
        public static final int dp_333 = 2131165611;
        public static final int dp_334 = 2131165612;
        public static final int dp_335 = 2131165613;
        public static final int dp_336 = 2131165614;
        public static final int dp_337 = 2131165615;
        public static final int dp_338 = 2131165616;
        public static final int dp_339 = 2131165617;
        public static final int dp_34 = 2131165618;
        public static final int dp_340 = 2131165619;
        public static final int dp_341 = 2131165620;
        public static final int dp_342 = 2131165621;
        public static final int dp_343 = 2131165622;
        public static final int dp_344 = 2131165623;
        public static final int dp_345 = 2131165624;
        public static final int dp_346 = 2131165625;
        public static final int dp_347 = 2131165626;
        public static final int dp_348 = 2131165627;
        public static final int dp_349 = 2131165628;
        public static final int dp_35 = 2131165629;
        public static final int dp_350 = 2131165630;
        public static final int dp_351 = 2131165631;
        public static final int dp_352 = 2131165632;
        public static final int dp_353 = 2131165633;
        public static final int dp_354 = 2131165634;
        public static final int dp_355 = 2131165635;
        public static final int dp_356 = 2131165636;
        public static final int dp_357 = 2131165637;
        public static final int dp_358 = 2131165638;
        public static final int dp_359 = 2131165639;
        public static final int dp_36 = 2131165640;
        /**
         * After this field the numbered names thin out. dp_365, dp_367 and others appear while many
         * numbers in between have no field. Asking for a name that is not listed fails at compile
         * time, so such a size has to be added as a resource before it is referenced.
         */
        public static final int dp_360 = 2131165641;
        public static final int dp_365 = 2131165642;
        public static final int dp_367 = 2131165643;
        public static final int dp_369 = 2131165644;
        public static final int dp_37 = 2131165645;
        public static final int dp_370 = 2131165646;
        public static final int dp_376 = 2131165647;
        public static final int dp_38 = 2131165648;
        public static final int dp_380 = 2131165649;
        public static final int dp_381 = 2131165650;
        public static final int dp_387 = 2131165651;
        public static final int dp_39 = 2131165652;
        public static final int dp_396 = 2131165653;
        public static final int dp_3_5 = 2131165654;
        public static final int dp_4 = 2131165655;
        public static final int dp_40 = 2131165656;
        public static final int dp_400 = 2131165657;
        public static final int dp_405 = 2131165658;
        public static final int dp_407 = 2131165659;
        public static final int dp_408 = 2131165660;
        public static final int dp_41 = 2131165661;
        public static final int dp_410 = 2131165662;
        public static final int dp_412 = 2131165663;
        public static final int dp_414 = 2131165664;
        public static final int dp_42 = 2131165665;
        public static final int dp_422 = 2131165666;
        public static final int dp_424 = 2131165667;
        public static final int dp_428 = 2131165668;
        public static final int dp_43 = 2131165669;
        public static final int dp_430 = 2131165670;
        public static final int dp_438 = 2131165671;
        public static final int dp_44 = 2131165672;
        public static final int dp_440 = 2131165673;
        public static final int dp_442 = 2131165674;
        public static final int dp_446 = 2131165675;
        public static final int dp_44_5 = 2131165676;
        public static final int dp_45 = 2131165677;
        public static final int dp_450 = 2131165678;
        public static final int dp_46 = 2131165679;
        public static final int dp_460 = 2131165680;
        public static final int dp_462 = 2131165681;
        public static final int dp_47 = 2131165682;
        public static final int dp_470 = 2131165683;
        public static final int dp_472 = 2131165684;
        public static final int dp_476 = 2131165685;
        public static final int dp_477 = 2131165686;
        public static final int dp_48 = 2131165687;
        public static final int dp_480 = 2131165688;
        public static final int dp_486 = 2131165689;
        public static final int dp_49 = 2131165690;
        public static final int dp_490 = 2131165691;
        public static final int dp_4_4 = 2131165692;
        public static final int dp_4_5 = 2131165693;
        public static final int dp_5 = 2131165694;
        public static final int dp_50 = 2131165695;
        public static final int dp_500 = 2131165696;
        public static final int dp_502 = 2131165697;
        public static final int dp_51 = 2131165698;
        public static final int dp_514 = 2131165699;
        public static final int dp_52 = 2131165700;
        public static final int dp_522 = 2131165701;
        public static final int dp_53 = 2131165702;
        public static final int dp_54 = 2131165703;
        public static final int dp_544 = 2131165704;
        public static final int dp_547 = 2131165705;
        public static final int dp_55 = 2131165706;
        public static final int dp_551 = 2131165707;
        public static final int dp_56 = 2131165708;
        public static final int dp_560 = 2131165709;
        public static final int dp_57 = 2131165710;
        public static final int dp_58 = 2131165711;
        public static final int dp_583 = 2131165712;
        public static final int dp_587 = 2131165713;
        public static final int dp_59 = 2131165714;
        public static final int dp_6 = 2131165715;
        public static final int dp_60 = 2131165716;
        public static final int dp_600 = 2131165717;
        public static final int dp_605 = 2131165718;
        public static final int dp_61 = 2131165719;
        public static final int dp_62 = 2131165720;
        public static final int dp_620 = 2131165721;
        public static final int dp_63 = 2131165722;
        public static final int dp_630 = 2131165723;
        public static final int dp_64 = 2131165724;
        public static final int dp_640 = 2131165725;
        public static final int dp_646 = 2131165726;
        public static final int dp_65 = 2131165727;
        public static final int dp_66 = 2131165728;
        public static final int dp_67 = 2131165729;
        public static final int dp_68 = 2131165730;
        public static final int dp_69 = 2131165731;
        public static final int dp_6_5 = 2131165732;
        public static final int dp_7 = 2131165733;
        public static final int dp_70 = 2131165734;
        public static final int dp_71 = 2131165735;
        public static final int dp_72 = 2131165736;
        public static final int dp_720 = 2131165737;
        public static final int dp_73 = 2131165738;
        public static final int dp_74 = 2131165739;
        public static final int dp_75 = 2131165740;
        public static final int dp_76 = 2131165741;
        public static final int dp_760 = 2131165742;
        public static final int dp_77 = 2131165743;
        public static final int dp_78 = 2131165744;
        public static final int dp_79 = 2131165745;
        public static final int dp_7_5 = 2131165746;
        public static final int dp_8 = 2131165747;
        public static final int dp_80 = 2131165748;
        public static final int dp_81 = 2131165749;
        public static final int dp_82 = 2131165750;
        public static final int dp_83 = 2131165751;
        public static final int dp_84 = 2131165752;
        public static final int dp_85 = 2131165753;
        public static final int dp_86 = 2131165754;
        public static final int dp_87 = 2131165755;
        public static final int dp_88 = 2131165756;
        public static final int dp_89 = 2131165757;
        public static final int dp_8_5 = 2131165758;
        public static final int dp_9 = 2131165759;
        public static final int dp_90 = 2131165760;
        public static final int dp_91 = 2131165761;
        public static final int dp_92 = 2131165762;
        public static final int dp_93 = 2131165763;
        public static final int dp_94 = 2131165764;
        public static final int dp_95 = 2131165765;
        public static final int dp_96 = 2131165766;
        public static final int dp_97 = 2131165767;
        public static final int dp_98 = 2131165768;
        public static final int dp_99 = 2131165769;
        /**
         * The dp_m_ fields sort after every dp_ name that starts with a digit, because 'm' (109) sorts
         * after the digits. They still keep the same one-per-line step from dp_99 (2131165769 to
         * 2131165770).
         */
        public static final int dp_m_1 = 2131165770;
        public static final int dp_m_10 = 2131165771;
        public static final int dp_m_109 = 2131165772;
        public static final int dp_m_112 = 2131165773;
        public static final int dp_m_12 = 2131165774;
        public static final int dp_m_13 = 2131165775;
        public static final int dp_m_14 = 2131165776;
        public static final int dp_m_16 = 2131165777;
        public static final int dp_m_18 = 2131165778;
        public static final int dp_m_2 = 2131165779;
        public static final int dp_m_20 = 2131165780;
        public static final int dp_m_23 = 2131165781;
        public static final int dp_m_24 = 2131165782;
        public static final int dp_m_28 = 2131165783;
        public static final int dp_m_3 = 2131165784;
        public static final int dp_m_30 = 2131165785;
        public static final int dp_m_35 = 2131165786;
        public static final int dp_m_4 = 2131165787;
        public static final int dp_m_46 = 2131165788;
        public static final int dp_m_5 = 2131165789;
        public static final int dp_m_52 = 2131165790;
        public static final int dp_m_58 = 2131165791;
        public static final int dp_m_6 = 2131165792;
        public static final int dp_m_60 = 2131165793;
        public static final int dp_m_70 = 2131165794;
        public static final int dp_m_8 = 2131165795;
        /**
         * The sp_ block starts 695 above dp_m_8 (2131166490 versus 2131165795), so it does not
         * continue the dp_ run. Within the block the 32 fields from sp_1 to sp_9 are consecutive,
         * 2131166490 to 2131166521, and follow string order. That is why sp_6 through sp_9 come last.
         */
        public static final int sp_1 = 2131166490;
        public static final int sp_10 = 2131166491;
        public static final int sp_11 = 2131166492;
        public static final int sp_12 = 2131166493;
        public static final int sp_13 = 2131166494;
        public static final int sp_14 = 2131166495;
        public static final int sp_15 = 2131166496;
        public static final int sp_16 = 2131166497;
        public static final int sp_17 = 2131166498;
        public static final int sp_18 = 2131166499;
        public static final int sp_19 = 2131166500;
        public static final int sp_20 = 2131166501;
        public static final int sp_21 = 2131166502;
        public static final int sp_22 = 2131166503;
        public static final int sp_23 = 2131166504;
        public static final int sp_24 = 2131166505;
        public static final int sp_25 = 2131166506;
        public static final int sp_26 = 2131166507;
        /**
         * sp_27 has no field, and above sp_26 only some sizes exist (28, 30, 32 and on up to 42, then
         * 48 and 53). Code needing another size has to add it as a resource rather than assume a field
         * exists.
         */
        public static final int sp_28 = 2131166508;
        public static final int sp_30 = 2131166509;
        public static final int sp_32 = 2131166510;
        public static final int sp_34 = 2131166511;
        public static final int sp_36 = 2131166512;
        public static final int sp_38 = 2131166513;
        public static final int sp_40 = 2131166514;
        public static final int sp_42 = 2131166515;
        public static final int sp_48 = 2131166516;
        public static final int sp_53 = 2131166517;
        public static final int sp_6 = 2131166518;
        public static final int sp_7 = 2131166519;
        public static final int sp_8 = 2131166520;
        public static final int sp_9 = 2131166521;

        /**
         * The private constructor, together with the final class, means no instances and no
         * subclasses. All access goes through the static fields.
         */
        private dimen() {
        }
    }

    /**
     * Holds the view id constants of this library as int values, one per name, looked up by views
     * through these values. All values share the 0x7f0a high 16 bits and differ only in the low 16
     * bits, so two names are distinct ids only if their low halves differ. The class is final and has
     * only static members, so it is never subclassed or needed as an instance.
     */
    public static final class id {
        /**
         * Each field is a static final int set from a constant expression, so javac copies the number
         * into every class that reads it instead of loading this field at run time. A changed value
         * only reaches callers that are compiled again against this class. Being constants, these
         * fields are also legal as switch case labels. Making them non-final would stop such switches
         * from compiling.
         */
        public static final int ai_box_caption = 0x7f0a006e;
        public static final int ai_box_points = 0x7f0a007c;
        public static final int ai_box_simple_points = 0x7f0a0083;
        public static final int ai_box_video_seek_bar = 0x7f0a008c;
        public static final int ai_download_failed_view = 0x7f0a0095;
        public static final int ai_load = 0x7f0a0098;
        public static final int ai_no_abbreviation_box_points = 0x7f0a00a3;
        public static final int ai_points = 0x7f0a00a6;
        public static final int ai_smear_view = 0x7f0a00a9;
        public static final int ai_video_first = 0x7f0a00ae;
        public static final int ai_video_upload = 0x7f0a00af;
        public static final int ai_video_view = 0x7f0a00b3;
        public static final int ai_volume = 0x7f0a00b4;
        public static final int btn_clear = 0x7f0a00e9;
        public static final int btn_close_pop = 0x7f0a00ea;
        public static final int btn_pressed_speak = 0x7f0a00f6;
        public static final int btn_video_upload = 0x7f0a0105;
        public static final int c_choose_img_size = 0x7f0a0114;
        public static final int c_crop_m = 0x7f0a0116;
        public static final int c_crop_manage = 0x7f0a0117;
        public static final int c_crop_view = 0x7f0a0118;
        public static final int c_edit_view = 0x7f0a011d;
        public static final int c_liucheng = 0x7f0a0127;
        public static final int c_phone_view = 0x7f0a012f;
        public static final int c_top_title = 0x7f0a0144;
        public static final int card_data = 0x7f0a0153;
        public static final int card_script = 0x7f0a0161;
        public static final int cb_protocol = 0x7f0a0191;
        public static final int chose_abbreviation = 0x7f0a01ab;
        public static final int chose_no_abbreviation = 0x7f0a01ad;
        public static final int cl_layout = 0x7f0a01b9;
        public static final int cl_top_tip = 0x7f0a01c9;
        public static final int cl_video_layout = 0x7f0a01cd;
        public static final int close_dialog = 0x7f0a01d8;
        public static final int con_view = 0x7f0a01e4;
        public static final int container_bottom_tools = 0x7f0a01f5;
        public static final int container_data = 0x7f0a01fc;
        public static final int container_fast_progress = 0x7f0a020a;
        public static final int container_illegal = 0x7f0a0210;
        public static final int container_root = 0x7f0a021d;
        public static final int container_success = 0x7f0a0220;
        public static final int container_top_bar = 0x7f0a0225;
        public static final int cropImageView = 0x7f0a023f;
        public static final int crop_frame = 0x7f0a0240;
        public static final int csl_audio_cancel = 0x7f0a0247;
        public static final int cv_code = 0x7f0a024e;
        public static final int cv_m = 0x7f0a0254;
        public static final int cv_video = 0x7f0a0256;
        public static final int dark = 0x7f0a025a;
        public static final int decelerate = 0x7f0a025e;
        public static final int disable = 0x7f0a0271;
        public static final int et_ai_video = 0x7f0a02b4;
        public static final int et_frame_time = 0x7f0a02b9;
        public static final int et_input_question_string = 0x7f0a02c2;
        public static final int et_input_report = 0x7f0a02c4;
        public static final int et_login_account = 0x7f0a02c5;
        public static final int et_login_psw = 0x7f0a02c6;
        public static final int et_order_number = 0x7f0a02c9;
        public static final int et_other_message = 0x7f0a02ca;
        public static final int et_play_video_name = 0x7f0a02ce;
        public static final int et_scroll_view = 0x7f0a02d1;
        public static final int et_video_size = 0x7f0a02d6;
        public static final int frame_container = 0x7f0a032f;
        public static final int frame_failed = 0x7f0a0331;
        public static final int frame_loading = 0x7f0a0335;
        public static final int frame_points = 0x7f0a0338;
        public static final int gone = 0x7f0a0352;
        public static final int group_uploaded = 0x7f0a0374;
        public static final int horizontal = 0x7f0a0384;
        public static final int icon = 0x7f0a0389;
        public static final int img_add = 0x7f0a0395;
        public static final int img_ai_video_clear = 0x7f0a03a0;
        public static final int img_ai_video_upload = 0x7f0a03a1;
        public static final int img_audio = 0x7f0a03a5;
        public static final int img_board_audio = 0x7f0a03ae;
        public static final int img_board_frame = 0x7f0a03af;
        public static final int img_bottom_bg = 0x7f0a03b0;
        public static final int img_cancel = 0x7f0a03b5;
        public static final int img_close = 0x7f0a03bf;
        public static final int img_code = 0x7f0a03c2;
        public static final int img_crop_guide = 0x7f0a03d0;
        public static final int img_dismiss = 0x7f0a03dc;
        public static final int img_explore_bg = 0x7f0a03f0;
        public static final int img_fast_state = 0x7f0a03f3;
        public static final int img_finish = 0x7f0a03f6;
        public static final int img_first_frame = 0x7f0a03f8;
        public static final int img_guide_finger = 0x7f0a0403;
        public static final int img_guide_hand = 0x7f0a0404;
        public static final int img_history = 0x7f0a040e;
        public static final int img_icon = 0x7f0a0416;
        public static final int img_illegal_tag = 0x7f0a0419;
        public static final int img_intel_error = 0x7f0a041c;
        public static final int img_line = 0x7f0a0425;
        public static final int img_load = 0x7f0a0429;
        public static final int img_local_picture = 0x7f0a0434;
        public static final int img_logo = 0x7f0a0436;
        public static final int img_next_style = 0x7f0a0447;
        public static final int img_normal_pic = 0x7f0a0449;
        public static final int img_page_close = 0x7f0a044b;
        public static final int img_pic_example = 0x7f0a0454;
        public static final int img_picture_delete = 0x7f0a0457;
        public static final int img_picture_preview = 0x7f0a0458;
        public static final int img_play = 0x7f0a0459;
        public static final int img_points_load = 0x7f0a045e;
        public static final int img_points_tag = 0x7f0a045f;
        public static final int img_pop_close = 0x7f0a0463;
        public static final int img_preview = 0x7f0a0465;
        public static final int img_previous_style = 0x7f0a0467;
        public static final int img_prompt_copy = 0x7f0a046a;
        public static final int img_record_key = 0x7f0a046e;
        public static final int img_remind_tag = 0x7f0a0473;
        public static final int img_show = 0x7f0a048c;
        public static final int img_tool_bg = 0x7f0a04bf;
        public static final int img_top_view = 0x7f0a04c6;
        public static final int img_trumpet = 0x7f0a04c8;
        public static final int img_upload_first = 0x7f0a04cb;
        public static final int img_upload_second = 0x7f0a04cd;
        public static final int img_upload_third = 0x7f0a04cf;
        public static final int img_uploaded_picture = 0x7f0a04d2;
        public static final int img_video_frame = 0x7f0a04d8;
        public static final int img_video_play = 0x7f0a04da;
        public static final int img_video_resume = 0x7f0a04db;
        public static final int img_vip_logo = 0x7f0a04df;
        public static final int img_voice_tag = 0x7f0a04e4;
        public static final int l_shu = 0x7f0a0512;
        public static final int light = 0x7f0a051c;
        public static final int linear_add_picture = 0x7f0a0523;
        public static final int linear_audio_behavior = 0x7f0a0527;
        public static final int linear_container = 0x7f0a0531;
        public static final int linear_empty_state = 0x7f0a053e;
        public static final int linear_failed = 0x7f0a053f;
        public static final int linear_failed_169 = 0x7f0a0540;
        public static final int linear_failed_916_11 = 0x7f0a0541;
        public static final int linear_frame_container = 0x7f0a0542;
        public static final int linear_protocol = 0x7f0a0554;
        public static final int linear_save = 0x7f0a0557;
        public static final int linear_share = 0x7f0a055a;
        public static final int linear_upload_pic = 0x7f0a055e;
        public static final int ll_feedback_pop = 0x7f0a0577;
        public static final int ll_layout = 0x7f0a057e;
        public static final int ll_transfer_times = 0x7f0a058a;
        public static final int loading = 0x7f0a0590;
        public static final int lottie_comment = 0x7f0a0595;
        public static final int lottie_error = 0x7f0a0597;
        public static final int lottie_loading = 0x7f0a05a0;
        public static final int lottie_remind_anim = 0x7f0a05a1;
        public static final int lottie_robot_anim = 0x7f0a05a3;
        public static final int lottie_voice_waves = 0x7f0a05a8;
        public static final int main = 0x7f0a05ad;
        public static final int message = 0x7f0a05cf;
        public static final int net_warning_layout = 0x7f0a060e;
        public static final int no_history_manage = 0x7f0a0614;
        public static final int normal = 0x7f0a0616;
        public static final int options1 = 0x7f0a062e;
        public static final int options2 = 0x7f0a062f;
        public static final int options3 = 0x7f0a0630;
        public static final int optionspicker = 0x7f0a0631;
        public static final int page_back_btn = 0x7f0a063b;
        public static final int page_right_btn1 = 0x7f0a063c;
        public static final int page_right_btn2 = 0x7f0a063d;
        public static final int page_right_btn3 = 0x7f0a063e;
        public static final int permission_content = 0x7f0a064c;
        public static final int permission_title = 0x7f0a064d;
        public static final int photo_view = 0x7f0a0650;
        public static final int play_btn = 0x7f0a0658;
        public static final int points_bg = 0x7f0a065a;
        public static final int points_no_abbreviation_bg = 0x7f0a065b;
        public static final int pop_container = 0x7f0a065d;
        public static final int pop_title = 0x7f0a065f;
        public static final int progress_video_bar = 0x7f0a0673;
        public static final int rb_select_picture = 0x7f0a069b;
        public static final int recycler_view_frame = 0x7f0a06b7;
        public static final int recycler_view_picture = 0x7f0a06bf;
        public static final int report_line = 0x7f0a06cd;
        public static final int retry_network = 0x7f0a06cf;
        public static final int rl_animation_layout = 0x7f0a06dd;
        public static final int rl_tab_m = 0x7f0a0707;
        public static final int rl_top_layout = 0x7f0a0709;
        public static final int rv_choose_size = 0x7f0a071c;
        public static final int rv_crop_list = 0x7f0a071f;
        public static final int rv_data_list = 0x7f0a0721;
        public static final int rv_feedback_list = 0x7f0a0727;
        public static final int scroll_hor_view = 0x7f0a075a;
        public static final int scroll_view = 0x7f0a075c;
        public static final int start_play = 0x7f0a07c1;
        public static final int status_bar = 0x7f0a07c4;
        public static final int status_btn = 0x7f0a07c6;
        public static final int string_network_hint = 0x7f0a07ce;
        public static final int tab_layout = 0x7f0a07df;
        public static final int textView = 0x7f0a0807;
        public static final int textView2 = 0x7f0a0808;
        public static final int texture_view = 0x7f0a0812;
        public static final int thumb = 0x7f0a083d;
        public static final int title = 0x7f0a0841;
        public static final int translate = 0x7f0a085c;
        public static final int tv_abbreviation_content = 0x7f0a0864;
        public static final int tv_abbreviation_title = 0x7f0a0866;
        public static final int tv_active_vip = 0x7f0a0869;
        public static final int tv_after_moment = 0x7f0a0878;
        public static final int tv_ai_video = 0x7f0a0885;
        public static final int tv_ai_video_script = 0x7f0a0886;
        public static final int tv_all_times = 0x7f0a088a;
        public static final int tv_bgm_duration = 0x7f0a089e;
        /**
         * Listing order follows the names, not the values: tv_bottom (0x7f0a08b1) comes before
         * tv_born_content (0x7f0a08a6). Code must not assume the values rise from one line to the
         * next, or use a field's position to find a value.
         */
        public static final int tv_bottom = 0x7f0a08b1;
        public static final int tv_born_content = 0x7f0a08a6;
        public static final int tv_btn = 0x7f0a08b8;
        public static final int tv_c_size = 0x7f0a08bd;
        public static final int tv_cancel = 0x7f0a08bf;
        public static final int tv_chose_finish = 0x7f0a08de;
        public static final int tv_click_check = 0x7f0a08e7;
        public static final int tv_close_title = 0x7f0a08ed;
        public static final int tv_code = 0x7f0a08ef;
        public static final int tv_confirm = 0x7f0a08f3;
        public static final int tv_content = 0x7f0a08f6;
        public static final int tv_content1 = 0x7f0a08f7;
        public static final int tv_content2 = 0x7f0a08f8;
        public static final int tv_content3 = 0x7f0a08f9;
        public static final int tv_copy_kl = 0x7f0a08ff;
        public static final int tv_correct = 0x7f0a0900;
        public static final int tv_correct_restore = 0x7f0a0905;
        public static final int tv_correct_select = 0x7f0a0906;
        public static final int tv_delete = 0x7f0a091d;
        public static final int tv_dialog_msg = 0x7f0a0925;
        public static final int tv_download_failed = 0x7f0a092c;
        public static final int tv_example_tip = 0x7f0a0941;
        public static final int tv_failed_msg = 0x7f0a0948;
        public static final int tv_finger_state = 0x7f0a094f;
        public static final int tv_func_get_verify = 0x7f0a095f;
        public static final int tv_func_left_count = 0x7f0a0960;
        public static final int tv_func_login = 0x7f0a0961;
        public static final int tv_func_test = 0x7f0a0963;
        public static final int tv_func_use_count = 0x7f0a0964;
        public static final int tv_go_comment = 0x7f0a096a;
        public static final int tv_have_img = 0x7f0a0984;
        public static final int tv_hint = 0x7f0a0988;
        public static final int tv_hint_content = 0x7f0a098b;
        public static final int tv_how_to_choice = 0x7f0a098e;
        public static final int tv_illegal_content = 0x7f0a0993;
        public static final int tv_illegal_remind = 0x7f0a0994;
        public static final int tv_illegal_words = 0x7f0a0997;
        public static final int tv_input_tip = 0x7f0a099f;
        public static final int tv_kl_content = 0x7f0a09a7;
        public static final int tv_load_msg = 0x7f0a09bd;
        public static final int tv_make_hint = 0x7f0a09c5;
        public static final int tv_make_same = 0x7f0a09c9;
        public static final int tv_make_video = 0x7f0a09ca;
        public static final int tv_name = 0x7f0a09f5;
        public static final int tv_net_hint = 0x7f0a09f8;
        public static final int tv_no_abbreviation_content = 0x7f0a0a01;
        public static final int tv_no_abbreviation_title = 0x7f0a0a02;
        public static final int tv_ok = 0x7f0a0a10;
        public static final int tv_page_title = 0x7f0a0a17;
        public static final int tv_permission_name = 0x7f0a0a1f;
        public static final int tv_permission_remind = 0x7f0a0a20;
        public static final int tv_phone = 0x7f0a0a25;
        public static final int tv_points_count = 0x7f0a0a2f;
        public static final int tv_pop_correct = 0x7f0a0a35;
        public static final int tv_pop_reminder = 0x7f0a0a36;
        public static final int tv_pop_report_title = 0x7f0a0a37;
        public static final int tv_pop_title = 0x7f0a0a39;
        public static final int tv_press_speak = 0x7f0a0a3d;
        public static final int tv_preview_desc = 0x7f0a0a3e;
        public static final int tv_progress = 0x7f0a0a42;
        public static final int tv_prompt_content = 0x7f0a0a4b;
        public static final int tv_protocol = 0x7f0a0a4e;
        public static final int tv_protocol_agree = 0x7f0a0a4f;
        public static final int tv_protocol_desc = 0x7f0a0a50;
        public static final int tv_protocol_disagree = 0x7f0a0a51;
        public static final int tv_radio_text = 0x7f0a0a57;
        public static final int tv_refresh = 0x7f0a0a64;
        public static final int tv_remind_cancel = 0x7f0a0a69;
        public static final int tv_remind_correct = 0x7f0a0a6b;
        public static final int tv_remind_msg = 0x7f0a0a6e;
        public static final int tv_remind_title = 0x7f0a0a6f;
        public static final int tv_report = 0x7f0a0a75;
        public static final int tv_report_submit = 0x7f0a0a76;
        public static final int tv_restore_msg = 0x7f0a0a78;
        public static final int tv_restore_remind = 0x7f0a0a79;
        public static final int tv_retry = 0x7f0a0a7b;
        public static final int tv_robot_load_msg = 0x7f0a0a81;
        public static final int tv_save_code = 0x7f0a0a86;
        public static final int tv_script_content = 0x7f0a0a89;
        public static final int tv_select_current = 0x7f0a0a8e;
        public static final int tv_send_dy = 0x7f0a0a91;
        public static final int tv_size_name = 0x7f0a0a9e;
        public static final int tv_special_info = 0x7f0a0aa3;
        public static final int tv_step1 = 0x7f0a0aac;
        public static final int tv_step2 = 0x7f0a0aad;
        public static final int tv_submit = 0x7f0a0ab8;
        public static final int tv_sure = 0x7f0a0aba;
        public static final int tv_sure_bind_phone_number = 0x7f0a0abb;
        public static final int tv_sure_btn = 0x7f0a0abc;
        public static final int tv_tab_name = 0x7f0a0ac5;
        public static final int tv_tab_title = 0x7f0a0ac6;
        public static final int tv_teach_find_order = 0x7f0a0acb;
        public static final int tv_title = 0x7f0a0adb;
        public static final int tv_toast_str = 0x7f0a0ade;
        public static final int tv_tool_bar_title = 0x7f0a0adf;
        public static final int tv_tool_copy = 0x7f0a0ae0;
        public static final int tv_tool_delete = 0x7f0a0ae1;
        public static final int tv_tool_report = 0x7f0a0ae2;
        public static final int tv_total_numer = 0x7f0a0aec;
        public static final int tv_total_times = 0x7f0a0aee;
        public static final int tv_upload_pic = 0x7f0a0afb;
        public static final int tv_user_code = 0x7f0a0b02;
        public static final int tv_video_progress = 0x7f0a0b11;
        public static final int tv_video_title = 0x7f0a0b17;
        public static final int tv_web_title = 0x7f0a0b2b;
        public static final int tv_wx_order = 0x7f0a0b32;
        public static final int tv_zfb_order = 0x7f0a0b35;
        public static final int uniform = 0x7f0a0b3f;
        public static final int v1 = 0x7f0a0b45;
        public static final int v_bg = 0x7f0a0b46;
        public static final int v_bottom = 0x7f0a0b47;
        public static final int v_choose = 0x7f0a0b49;
        public static final int v_interval = 0x7f0a0b4d;
        public static final int v_top_tab_bg = 0x7f0a0b55;
        public static final int v_video_play = 0x7f0a0b59;
        public static final int vertical = 0x7f0a0b5c;
        public static final int video_auto_view = 0x7f0a0b5f;
        public static final int video_view = 0x7f0a0b75;
        public static final int video_view_result = 0x7f0a0b79;
        public static final int view_audio_holder = 0x7f0a0b80;
        public static final int view_background = 0x7f0a0b82;
        public static final int view_board_audio_bg = 0x7f0a0b85;
        public static final int view_bottom_bg = 0x7f0a0b88;
        public static final int view_check_abbreviation_item = 0x7f0a0b8d;
        public static final int view_check_no_abbreviation_item = 0x7f0a0b8f;
        public static final int view_click = 0x7f0a0b90;
        public static final int view_click_check = 0x7f0a0b91;
        public static final int view_data_pager = 0x7f0a0b9a;
        public static final int view_disable_click = 0x7f0a0b9b;
        public static final int view_edit_bg = 0x7f0a0b9e;
        public static final int view_header_view = 0x7f0a0ba5;
        public static final int view_left_line = 0x7f0a0bac;
        public static final int view_mask = 0x7f0a0baf;
        public static final int view_mid_bg = 0x7f0a0bb0;
        public static final int view_place_holder = 0x7f0a0bbb;
        public static final int view_pop_bg = 0x7f0a0bbe;
        public static final int view_right_line = 0x7f0a0bc0;
        public static final int view_split_line = 0x7f0a0bcb;
        public static final int view_status_bar = 0x7f0a0bcd;
        public static final int view_top_bar = 0x7f0a0bd1;
        public static final int view_top_bg = 0x7f0a0bd2;
        public static final int view_wave_mask = 0x7f0a0be0;
        public static final int visible = 0x7f0a0be1;
        public static final int web_protocol = 0x7f0a0be6;
        public static final int web_view = 0x7f0a0be7;

        /**
         * Private so no instance can be made. Every member is a static constant read through the class
         * name.
         */
        private id() {
        }
    }

    /**
     * Holds one int constant per layout resource, so code can refer to a layout by field name instead
     * of a raw number. The class is final and its constructor is private, so it is never instantiated
     * or extended and serves only as a namespace. Each field name matches a layout resource name, and
     * the value is the ID that LayoutInflater, setContentView and similar Android calls take.
     */
    public static final class layout {
        /**
         * These values must match the compiled resource table, or inflating a layout by ID finds a
         * different resource or none and throws Resources.NotFoundException. Change them only by
         * regenerating resources, not by hand. Because every field is a static final int with a
         * constant initializer, Java inlines the number into any class that reads it at compile time.
         * Classes built against an older copy of this file keep the old numbers until they are
         * recompiled. Names run in alphabetical order and the values rise with them, so adding or
         * removing a layout can renumber the entries after it. For that reason, do not store an ID or
         * send it outside the running build; store the resource name and look it up again when needed.
         */
        public static final int activity_ai_container = 2131558438;
        public static final int activity_ai_pic_dance_pic_restore = 2131558465;
        public static final int activity_ai_pic_sing_pic_restore = 2131558478;
        public static final int activity_ai_video_func_test = 2131558494;
        public static final int activity_crop_image = 2131558503;
        public static final int activity_crop_pic = 2131558504;
        public static final int activity_fun_img_video_test = 2131558506;
        public static final int activity_func_test_guide = 2131558510;
        public static final int activity_hua_xi_income = 2131558518;
        public static final int activity_protocol_web = 2131558531;
        public static final int activity_select_picture = 2131558549;
        public static final int activity_select_video = 2131558550;
        public static final int activity_transfer_vip = 2131558559;
        public static final int activity_video_play = 2131558562;
        public static final int activity_web_page = 2131558565;
        public static final int dialog_bind_phone_layout = 2131558613;
        public static final int feedback_item = 2131558640;
        public static final int fragment_novel_mix_video_success = 2131558714;
        public static final int fragment_novel_video_success = 2131558719;
        public static final int item_ai_box_mix_video_frame_clip_result_layout = 2131558742;
        public static final int item_ai_box_video_frame_clip_load_layout = 2131558743;
        public static final int item_ai_box_video_frame_clip_load_success_layout = 2131558744;
        public static final int item_ai_box_video_frame_clip_result_layout = 2131558745;
        public static final int item_crop_pic_choose_size = 2131558771;
        public static final int item_novel_tweet_success_history = 2131558806;
        public static final int item_pic_sing_preview_layout = 2131558824;
        public static final int item_select_picture = 2131558843;
        public static final int item_three_pic = 2131558851;
        public static final int layout_ai_born_text_view = 2131558878;
        public static final int layout_ai_box_born_click_view = 2131558881;
        public static final int layout_ai_box_caption_config_view = 2131558882;
        public static final int layout_ai_box_control_video_view = 2131558883;
        public static final int layout_ai_box_download_failed_item_view = 2131558884;
        public static final int layout_ai_box_download_failed_page_view = 2131558885;
        public static final int layout_ai_box_mix_video_clip_view = 2131558894;
        public static final int layout_ai_box_pic_chat_voice_button = 2131558897;
        public static final int layout_ai_box_points_view = 2131558900;
        public static final int layout_ai_box_script_content_view = 2131558901;
        public static final int layout_ai_box_smear_image_view = 2131558903;
        public static final int layout_ai_box_top_bar_view = 2131558904;
        public static final int layout_ai_box_video_clip_view = 2131558905;
        public static final int layout_ai_box_video_load_clip_view = 2131558906;
        public static final int layout_ai_box_voice_button = 2131558908;
        public static final int layout_ai_camera_video_view = 2131558909;
        public static final int layout_ai_muscle_picture_upload = 2131558914;
        public static final int layout_ai_video_history_tab_outer_item = 2131558925;
        public static final int layout_born_history_tab_item = 2131558927;
        public static final int layout_choose_send_novel_video_tab = 2131558928;
        public static final int layout_deep_ai_helper_input_view = 2131558930;
        public static final int layout_empty_state = 2131558931;
        public static final int layout_func_test_video_upload_view = 2131558935;
        public static final int layout_guide_video_component = 2131558942;
        public static final int layout_guide_video_load_component = 2131558943;
        public static final int layout_loading_pop_view = 2131558948;
        public static final int layout_novel_loading_pop_view = 2131558951;
        public static final int layout_pic_deep_ai_helper_input_view = 2131558952;
        public static final int layout_robot_loading_pop_view = 2131558957;
        public static final int network_error = 2131559018;
        public static final int permission_layout = 2131559035;
        public static final int player_layout_view_item = 2131559041;
        public static final int pop_abbreviation_context_tool = 2131559042;
        public static final int pop_agree_cancel = 2131559044;
        public static final int pop_audio_born_remind = 2131559054;
        public static final int pop_audio_catch_born_remind = 2131559055;
        public static final int pop_cannot_find_order_tip_layout = 2131559061;
        public static final int pop_cannot_transfer_tip_layout = 2131559062;
        public static final int pop_chose_city_list = 2131559068;
        public static final int pop_comment_reminder = 2131559069;
        public static final int pop_comment_star_reminder = 2131559070;
        public static final int pop_corner_video_preview = 2131559071;
        public static final int pop_delete_remind = 2131559075;
        public static final int pop_detail_more_tools = 2131559076;
        public static final int pop_detail_prompt = 2131559077;
        public static final int pop_feedback_window = 2131559081;
        public static final int pop_find_order = 2131559082;
        public static final int pop_find_order_by_service_tip_layout = 2131559083;
        public static final int pop_free_count_over = 2131559085;
        public static final int pop_func_use_perm = 2131559089;
        public static final int pop_history_context_tool = 2131559091;
        public static final int pop_history_context_tool_copy = 2131559092;
        public static final int pop_history_context_tool_copy_on = 2131559093;
        public static final int pop_hx_login_remind = 2131559096;
        public static final int pop_illegal_word_reminder = 2131559097;
        public static final int pop_input_illegal_reminder = 2131559099;
        public static final int pop_kf_teach = 2131559100;
        public static final int pop_kl_send_dy_remind = 2131559101;
        public static final int pop_layout_reminder = 2131559102;
        public static final int pop_make_novel_video_remind = 2131559105;
        public static final int pop_novel_succes_video = 2131559114;
        public static final int pop_novel_video_load_progress = 2131559115;
        public static final int pop_oppo_comment_reminder = 2131559116;
        public static final int pop_permission_set_reminder = 2131559121;
        public static final int pop_picture_detail = 2131559124;
        public static final int pop_picture_illegal_reminder = 2131559125;
        public static final int pop_picture_preview = 2131559126;
        public static final int pop_protocol = 2131559134;
        public static final int pop_regular_vip_pic_count_over = 2131559136;
        public static final int pop_report_delete_layout = 2131559137;
        public static final int pop_select_corner_video_preview = 2131559140;
        public static final int pop_select_image_material = 2131559141;
        public static final int pop_select_video_material = 2131559143;
        public static final int pop_send_kl_video_remind = 2131559144;
        public static final int pop_service_update = 2131559145;
        public static final int pop_test_video_show = 2131559152;
        public static final int pop_transfer_times_tip_layout = 2131559155;
        public static final int pop_video_analysis = 2131559160;
        public static final int pop_video_born_remind = 2131559162;
        public static final int pop_video_illegal_report = 2131559165;
        public static final int pop_video_novel_guide_dy = 2131559168;
        public static final int pop_zl_send_dy_remind = 2131559177;
        public static final int top_title_layout = 2131559225;
        public static final int view_toast_custom = 2131559226;
        public static final int widget_drag_listen_layout = 2131559229;
        public static final int widget_layout_inter_base_tool_bar = 2131559232;
        public static final int widget_layout_select_pic_inter_base_tool_bar = 2131559237;
        public static final int widget_layout_voice_pop_tool = 2131559239;

        /**
         * Prevents instantiation, because all members are static constants and no instance state
         * exists.
         */
        private layout() {
        }
    }

    /**
     * Holds the integer ids of the app's mipmap (launcher and image) resources, one public static
     * final field per resource name. Each value must match the id that the packaged resource table
     * gives that name. A changed number would load a different image or fail to find one at runtime.
     * The class holds only constants and is never instantiated.
     */
    public static final class mipmap {
        /**
         * Each id follows the standard Android layout 0xPPTTEEEE: package byte, type byte, then a
         * 16-bit entry index. For example, 2131755008 is 0x7F100000, so the package is 0x7F, the type
         * is 0x10 and the entry is 0. Every id in this class shares the 0x7F10 prefix, so only the low
         * 16 bits tell entries apart.
         */
        public static final int add_ave_img = 2131755008;
        public static final int add_photo_img = 2131755011;
        /**
         * This field is a blank final, assigned in the static block below. Fields like it are not
         * compile-time constants, so they cannot be used as switch case labels or annotation values.
         * Code that uses them reads the field when it runs. Fields with an initialiser on their
         * declaration are constant variables, so their values are copied into every class that uses
         * them at compile time. Changing one of those numbers has no effect on classes that were
         * compiled against the old value until they are compiled again.
         */
        public static final int adjustable_scsy;
        /**
         * 2131755019 is 0x7F10000B, which is entry index 11. The values skip numbers (entries 8, 11
         * and 12 are used here, but not 9 or 10), so never work out an id from the id of the name next
         * to it.
         */
        public static final int ai_img = 2131755019;
        public static final int ai_main_draw_frame;
        public static final int ai_main_img_video;
        public static final int ai_main_person;
        public static final int ai_main_pic_dance_cover;
        public static final int ai_main_pic_enhance_r;
        public static final int ai_main_pic_enhance_s;
        public static final int ai_main_pic_mosaic;
        public static final int ai_main_pic_sing;
        public static final int ai_main_ppt;
        public static final int ai_main_toutiao_chat;
        public static final int ai_main_trailer;
        public static final int ai_middle_all;
        public static final int ai_middle_music;
        public static final int ai_person_guide_v;
        /**
         * Here the id is given on the declaration, unlike ai_main_pic_sing, which is similar in name
         * and assigned in the static block. Only fields declared this way can be used where Java
         * requires a constant expression.
         */
        public static final int ai_pic_sing = 2131755036;
        public static final int ai_star_img = 2131755037;
        public static final int ai_t_images_size16_9;
        public static final int ai_t_images_size9_16;
        public static final int aigt_icon;
        public static final int aiscgs_icon = 2131755045;
        public static final int as_for_bottom = 2131755046;
        public static final int assignment_image_expansion = 2131755048;
        public static final int audio_track_1;
        public static final int audio_track_2;
        public static final int audio_track_3;
        public static final int audio_track_4;
        public static final int bg = 2131755060;
        public static final int bind_tz = 2131755061;
        public static final int ceshi_temp = 2131755067;
        public static final int close_white_new = 2131755071;
        public static final int compare_img;
        public static final int correct_img = 2131755080;
        public static final int csv;
        public static final int dance_correct = 2131755084;
        public static final int dance_standardization = 2131755091;
        public static final int dance_true1 = 2131755092;
        public static final int dance_true2 = 2131755093;
        public static final int dance_true3 = 2131755094;
        public static final int db_img = 2131755095;
        public static final int deepai_icon = 2131755096;
        public static final int deepseek_close = 2131755097;
        public static final int deepthinking_icon = 2131755101;
        public static final int deepthinking_icon_d = 2131755102;
        public static final int default_lg_ymjz_img = 2131755105;
        public static final int dialog_close_mixed_cutting = 2131755111;
        public static final int dialog_close_white = 2131755112;
        public static final int dialog_close_white_light = 2131755113;
        public static final int dialog_jg_image = 2131755115;
        public static final int dialog_jg_img = 2131755116;
        public static final int dialog_lookout = 2131755117;
        public static final int doc;
        public static final int docx;
        public static final int douyin_icon = 2131755123;
        public static final int dtrh = 2131755129;
        public static final int dtrh_icon;
        public static final int dy_add_icon;
        public static final int dy_add_img = 2131755133;
        public static final int dy_more_icon = 2131755134;
        public static final int dy_sys_icon;
        public static final int edit_del_icon = 2131755136;
        public static final int edit_picture_page = 2131755139;
        public static final int error_img = 2131755148;
        public static final int fail_dialog_jg_img = 2131755156;
        public static final int failed_img = 2131755157;
        public static final int fivestar_request_comment = 2131755158;
        public static final int font_blackwhite;
        public static final int font_blueblack;
        public static final int font_greenblack;
        public static final int font_input_del = 2131755162;
        public static final int font_no_font_img;
        public static final int font_orangerwhite;
        public static final int font_purperblack;
        public static final int font_whiteblack;
        public static final int font_whitered;
        public static final int font_yellowblack;
        public static final int frame_audio_track_1 = 2131755170;
        public static final int frame_audio_track_2 = 2131755171;
        public static final int frame_audio_track_long = 2131755172;
        public static final int fullscreen_video_back;
        public static final int fullscreen_video_forward;
        public static final int fullscreen_video_play;
        public static final int fullscreen_video_stop;
        public static final int gstw;
        public static final int guide_hand_img = 2131755186;
        public static final int guide_hand_img_bottom = 2131755187;
        public static final int guide_hand_img_top = 2131755188;
        public static final int guide_kf_head = 2131755190;
        public static final int handover_mark;
        public static final int history_default_bg;
        public static final int home_copy = 2131755215;
        public static final int home_down_img = 2131755221;
        public static final int home_edit_note = 2131755223;
        public static final int home_fold;
        public static final int home_font_input;
        public static final int home_history_note = 2131755229;
        public static final int home_lan;
        public static final int home_lan_s;
        public static final int home_me = 2131755238;
        public static final int home_newtalk = 2131755241;
        public static final int home_recordedat;
        public static final int home_recordedat_s = 2131755243;
        public static final int home_refuse;
        public static final int home_report = 2131755245;
        public static final int home_send = 2131755247;
        public static final int home_set = 2131755248;
        public static final int home_tab1_n = 2131755250;
        public static final int home_tab1_s = 2131755251;
        public static final int home_tab2_n;
        public static final int home_tab3_n;
        public static final int home_tab3_s;
        public static final int home_tab4_n = 2131755255;
        public static final int home_tab4_s = 2131755256;
        public static final int home_tab5_n = 2131755257;
        public static final int home_tab5_s = 2131755258;
        public static final int home_tab_inspiration;
        public static final int home_tab_inspiration_n;
        public static final int home_tab_s;
        public static final int home_tabn_n = 2131755262;
        public static final int home_tabn_s = 2131755263;
        public static final int home_tabtssp_n = 2131755264;
        public static final int home_tabtssp_s = 2131755265;
        public static final int home_unfold;
        public static final int home_vip_btn = 2131755268;
        public static final int home_voice;
        public static final int home_voice_play;
        public static final int home_zan;
        public static final int home_zan_s;
        public static final int hxmoney_img = 2131755274;
        public static final int hy_banner_bg_pop1 = 2131755277;
        public static final int ic_launcher;
        public static final int images_callword = 2131755296;
        public static final int images_close = 2131755297;
        public static final int images_copy = 2131755298;
        public static final int images_download = 2131755299;
        public static final int images_onemore = 2131755301;
        public static final int images_share = 2131755303;
        public static final int images_size16_9 = 2131755304;
        public static final int images_size1_1 = 2131755305;
        public static final int images_size3_4;
        public static final int images_size4_3;
        public static final int images_size9_16 = 2131755308;
        public static final int images_size_16_9;
        public static final int images_size_1_1;
        public static final int images_size_9_16;
        public static final int img_explore_ai_person = 2131755319;
        public static final int img_explore_ai_pic_mosaic = 2131755320;
        public static final int img_explore_ai_trailer = 2131755321;
        public static final int img_explorer_ai_bless = 2131755323;
        public static final int img_fail = 2131755324;
        public static final int img_frame_ex_back_video = 2131755327;
        public static final int img_frame_ex_face_inner = 2131755328;
        public static final int img_frame_ex_face_video = 2131755329;
        public static final int img_frame_ex_full_inner = 2131755330;
        public static final int img_frame_ex_full_video = 2131755331;
        public static final int img_icon = 2131755345;
        public static final int in_common_use;
        public static final int individual_enter = 2131755368;
        public static final int intel_error = 2131755372;
        public static final int jx_dialog_top = 2131755375;
        public static final int jx_sel_s = 2131755377;
        public static final int kym_icon = 2131755387;
        public static final int kym_robot_img = 2131755388;
        public static final int last_used;
        public static final int light = 2131755391;
        public static final int linknetwork_icon = 2131755397;
        public static final int linknetwork_icon_d = 2131755398;
        public static final int listen_play;
        public static final int listen_timeout;
        public static final int loading = 2131755402;
        public static final int login_n = 2131755405;
        public static final int login_s = 2131755406;
        public static final int looklook_loading = 2131755408;
        public static final int looklook_loading_big;
        public static final int looklook_loading_white = 2131755410;
        public static final int lose_img = 2131755413;
        public static final int md;
        public static final int me_edit_icon = 2131755416;
        public static final int me_editclose_icon = 2131755417;
        public static final int me_page_bg = 2131755420;
        public static final int membershipcard_card_month = 2131755422;
        public static final int membershipcard_card_season = 2131755423;
        public static final int membershipcard_card_week = 2131755424;
        public static final int membershipcard_card_year = 2131755425;
        public static final int mixed_cutting_change = 2131755427;
        public static final int movin_corner_mark = 2131755428;
        public static final int movin_replay_m_sc = 2131755432;
        public static final int movin_replay_sc;
        public static final int movin_replay_zt;
        public static final int music_tz_white = 2131755448;
        public static final int no_format;
        public static final int no_network_error = 2131755465;
        public static final int oral_seeding_bg_kb_sq = 2131755468;
        public static final int pay_audio;
        public static final int pay_audio_close;
        public static final int pdf;
        public static final int people_correct = 2131755536;
        public static final int people_true1 = 2131755537;
        public static final int people_true2 = 2131755538;
        public static final int people_true3 = 2131755539;
        public static final int pet_correct = 2131755542;
        public static final int pet_true1 = 2131755543;
        public static final int pet_true2 = 2131755544;
        public static final int pet_true3 = 2131755545;
        public static final int photos_runout_bg = 2131755546;
        public static final int picture_n;
        public static final int picture_s = 2131755555;
        public static final int picture_s_blue;
        public static final int points_imgs;
        public static final int points_imgs_big = 2131755566;
        public static final int points_imgs_black = 2131755567;
        public static final int pop_dialog = 2131755569;
        public static final int pop_dialog_del_long = 2131755571;
        public static final int pop_dialog_music = 2131755572;
        public static final int pop_dialog_on = 2131755573;
        public static final int pop_dialog_picture = 2131755574;
        public static final int pop_toast_img = 2131755575;
        public static final int popular_img = 2131755576;
        public static final int pptx_ppt;
        public static final int qb_icon = 2131755581;
        public static final int reason_application_n = 2131755596;
        public static final int recommended_tips;
        public static final int request_comment = 2131755599;
        public static final int rollingaxis_n = 2131755602;
        public static final int rw_line_img_1 = 2131755604;
        public static final int sc_tips = 2131755607;
        public static final int sel_pic = 2131755612;
        public static final int sel_pic_d;
        public static final int sel_pic_s = 2131755614;
        public static final int select_addimg_btn = 2131755617;
        public static final int select_album_btn = 2131755619;
        public static final int select_album_tab = 2131755620;
        public static final int selected_double = 2131755622;
        public static final int selected_double_s = 2131755623;
        public static final int selected_double_s_test = 2131755624;
        public static final int selected_double_test = 2131755625;
        public static final int selected_sle_new = 2131755626;
        public static final int seleted_sle_new = 2131755631;
        public static final int seleted_yl_img = 2131755635;
        public static final int share_loading = 2131755638;
        public static final int small_btn = 2131755639;
        public static final int sthd = 2131755658;
        public static final int super_vip_img = 2131755660;
        public static final int super_vip_tips_img = 2131755661;
        public static final int szr_icon = 2131755663;
        public static final int t_images_size1_1;
        public static final int tab_dtsc_icon;
        public static final int tab_point_more = 2131755672;
        public static final int tab_return_btn;
        public static final int tab_return_right_btn = 2131755680;
        public static final int tab_sthd_icon;
        public static final int tab_strh_icon;
        public static final int tab_tst_icon;
        public static final int tab_wst_icon;
        public static final int tab_zpcg_icon;
        public static final int tab_zptw_icon;
        public static final int takepictures_retreat;
        public static final int takepictures_retreat_black = 2131755690;
        public static final int tips_browserpro = 2131755698;
        public static final int tips_img = 2131755700;
        public static final int ts_aiscgs_icon_1 = 2131755712;
        public static final int tssp = 2131755713;
        public static final int txt;
        public static final int vip_0_01_tips = 2131755738;
        public static final int vip_blue_goldframe_btn = 2131755739;
        public static final int vip_goldframe_btn = 2131755740;
        public static final int vip_goldframe_short_btn = 2131755742;
        public static final int vip_img = 2131755743;
        public static final int vip_img_n = 2131755744;
        public static final int voice_bg = 2131755747;
        public static final int water_mark;
        public static final int wssp;
        public static final int wssp_icon;
        public static final int xlsx_xls;
        public static final int xxzy_bg = 2131755764;
        public static final int yhfk_close_black = 2131755768;
        public static final int yijiangaitu = 2131755769;
        public static final int yijiangaitu_r;
        public static final int yijiangaitu_s;
        public static final int yjcp_icon;
        public static final int zptw_icon = 2131755787;
        /**
         * 2131755788 is 0x7F10030C, entry index 780, which is the highest entry in this class. The
         * entry part is 16 bits wide, so there is space for up to 65536 ids under this prefix.
         */
        public static final int ztk_return = 2131755788;

        /**
         * The private constructor means no instances can be created. All access goes through the
         * static fields.
         */
        private mipmap() {
        }

        static {
            // Each blank final declared above must be assigned exactly once, here. If an assignment is
            // missing or repeated, the class will not compile. Class initialisation runs this block
            // before any of these fields is first read, so callers never see the default value 0. The
            // value 0 is never a valid resource id.
            adjustable_scsy = 2131755012;
            ai_main_draw_frame = 2131755020;
            ai_main_img_video = 2131755021;
            ai_main_person = 2131755022;
            ai_main_pic_dance_cover = 2131755023;
            ai_main_pic_enhance_r = 2131755024;
            ai_main_pic_enhance_s = 2131755025;
            ai_main_pic_mosaic = 2131755026;
            ai_main_pic_sing = 2131755027;
            ai_main_ppt = 2131755028;
            ai_main_toutiao_chat = 2131755029;
            ai_main_trailer = 2131755030;
            ai_middle_all = 2131755031;
            ai_middle_music = 2131755032;
            ai_person_guide_v = 2131755034;
            ai_t_images_size16_9 = 2131755039;
            ai_t_images_size9_16 = 2131755040;
            aigt_icon = 2131755044;
            audio_track_1 = 2131755049;
            audio_track_2 = 2131755050;
            audio_track_3 = 2131755051;
            audio_track_4 = 2131755052;
            compare_img = 2131755073;
            csv = 2131755082;
            doc = 2131755121;
            docx = 2131755122;
            dtrh_icon = 2131755130;
            dy_add_icon = 2131755132;
            dy_sys_icon = 2131755135;
            font_blackwhite = 2131755159;
            font_blueblack = 2131755160;
            font_greenblack = 2131755161;
            font_no_font_img = 2131755164;
            font_orangerwhite = 2131755165;
            font_purperblack = 2131755166;
            font_whiteblack = 2131755167;
            font_whitered = 2131755168;
            font_yellowblack = 2131755169;
            fullscreen_video_back = 2131755173;
            fullscreen_video_forward = 2131755174;
            fullscreen_video_play = 2131755175;
            fullscreen_video_stop = 2131755176;
            gstw = 2131755183;
            handover_mark = 2131755208;
            history_default_bg = 2131755209;
            home_fold = 2131755225;
            home_font_input = 2131755226;
            home_lan = 2131755233;
            home_lan_s = 2131755234;
            home_recordedat = 2131755242;
            home_refuse = 2131755244;
            home_tab2_n = 2131755252;
            home_tab3_n = 2131755253;
            home_tab3_s = 2131755254;
            home_tab_inspiration = 2131755259;
            home_tab_inspiration_n = 2131755260;
            home_tab_s = 2131755261;
            home_unfold = 2131755267;
            home_voice = 2131755269;
            home_voice_play = 2131755270;
            home_zan = 2131755272;
            home_zan_s = 2131755273;
            ic_launcher = 2131755291;
            images_size3_4 = 2131755306;
            images_size4_3 = 2131755307;
            images_size_16_9 = 2131755309;
            images_size_1_1 = 2131755310;
            images_size_9_16 = 2131755311;
            in_common_use = 2131755366;
            last_used = 2131755389;
            listen_play = 2131755399;
            listen_timeout = 2131755400;
            looklook_loading_big = 2131755409;
            md = 2131755414;
            movin_replay_sc = 2131755434;
            movin_replay_zt = 2131755435;
            no_format = 2131755464;
            pay_audio = 2131755501;
            pay_audio_close = 2131755502;
            pdf = 2131755535;
            picture_n = 2131755554;
            picture_s_blue = 2131755556;
            points_imgs = 2131755565;
            pptx_ppt = 2131755577;
            recommended_tips = 2131755597;
            sel_pic_d = 2131755613;
            t_images_size1_1 = 2131755664;
            tab_dtsc_icon = 2131755665;
            tab_return_btn = 2131755674;
            tab_sthd_icon = 2131755682;
            tab_strh_icon = 2131755683;
            tab_tst_icon = 2131755684;
            tab_wst_icon = 2131755685;
            tab_zpcg_icon = 2131755686;
            tab_zptw_icon = 2131755687;
            takepictures_retreat = 2131755689;
            txt = 2131755718;
            water_mark = 2131755748;
            wssp = 2131755749;
            wssp_icon = 2131755750;
            xlsx_xls = 2131755761;
            yijiangaitu_r = 2131755770;
            yijiangaitu_s = 2131755771;
            yjcp_icon = 2131755772;
        }
    }

    /**
     * Holds one int[] per custom view plus an index constant for each entry in that array. Each array
     * is meant to be passed to Context.obtainStyledAttributes, and the constants index the TypedArray
     * it returns. A constant means nothing apart from the array it is named after.
     */
    public static final class styleable {
        /**
         * The framework attribute IDs sit first and rise in value, and the app's R.attr entries come
         * after them. Adding, removing or reordering any entry shifts the position of every later
         * entry, so every index constant for this view must change to match.
         */
        public static final int[] AiBaseToolBar = {16842901, 16842903, 16842904, 16843087, R.attr.barBackIconRes, R.attr.barBackType, R.attr.barBgColor, R.attr.barTheme};
        /**
         * Each index is the attribute's position in the array, not its alphabetical rank. That is why
         * text is 3 here while textSize is 0.
         */
        public static final int AiBaseToolBar_android_text = 3;
        public static final int AiBaseToolBar_android_textColor = 2;
        public static final int AiBaseToolBar_android_textSize = 0;
        public static final int AiBaseToolBar_android_textStyle = 1;
        public static final int AiBaseToolBar_barBackIconRes = 4;
        public static final int AiBaseToolBar_barBackType = 5;
        public static final int AiBaseToolBar_barBgColor = 6;
        public static final int AiBaseToolBar_barTheme = 7;
        /**
         * The array has seven entries, so valid indices run from 0 to 6.
         */
        public static final int[] AiBornTextView = {16842766, 16842901, 16842904, 16842964, 16843087, R.attr.pointsCount, R.attr.pointsIconSize};
        public static final int AiBornTextView_android_background = 3;
        public static final int AiBornTextView_android_enabled = 0;
        public static final int AiBornTextView_android_text = 4;
        public static final int AiBornTextView_android_textColor = 2;
        public static final int AiBornTextView_android_textSize = 1;
        /**
         * pointsCount is index 5 here but index 4 in AiBoxPointsView, because it follows five
         * framework IDs here and only four there. Reading a TypedArray from one view with a constant
         * from the other returns the wrong attribute.
         */
        public static final int AiBornTextView_pointsCount = 5;
        public static final int AiBornTextView_pointsIconSize = 6;
        /**
         * A single-entry array, so the only valid index is 0.
         */
        public static final int[] AiBoxBornClickView = {16843087};
        public static final int AiBoxBornClickView_android_text = 0;
        public static final int[] AiBoxCaptionView = {16842901, 16842904, 16843087};
        public static final int AiBoxCaptionView_android_text = 2;
        public static final int AiBoxCaptionView_android_textColor = 1;
        public static final int AiBoxCaptionView_android_textSize = 0;
        public static final int[] AiBoxCircleBallLoadWidget = {16842996, 16842997, 16843041};
        public static final int AiBoxCircleBallLoadWidget_android_layout_height = 1;
        public static final int AiBoxCircleBallLoadWidget_android_layout_width = 0;
        public static final int AiBoxCircleBallLoadWidget_android_tint = 2;
        /**
         * This array holds no framework IDs, so the indices start at 0 with the first app attribute.
         * Any framework attribute added later would move all six indices.
         */
        public static final int[] AiBoxClipCornerImageView = {R.attr.allCornerRadius, R.attr.bottomLeftRadius, R.attr.bottomRightRadius, R.attr.isClipImage, R.attr.topLeftRadius, R.attr.topRightRadius};
        public static final int AiBoxClipCornerImageView_allCornerRadius = 0;
        public static final int AiBoxClipCornerImageView_bottomLeftRadius = 1;
        public static final int AiBoxClipCornerImageView_bottomRightRadius = 2;
        public static final int AiBoxClipCornerImageView_isClipImage = 3;
        public static final int AiBoxClipCornerImageView_topLeftRadius = 4;
        public static final int AiBoxClipCornerImageView_topRightRadius = 5;
        /**
         * Twelve entries: five framework IDs at indices 0 to 4, then seven app attributes at 5 to 11.
         */
        public static final int[] AiBoxContentSeekBar = {16842901, 16843699, 16843700, 16844093, 16844094, R.attr.defaultProgressContent, R.attr.maxContent, R.attr.maxProgressContent, R.attr.minContent, R.attr.minProgressContent, R.attr.seekBarIconColor, R.attr.seekBarIconSize};
        public static final int AiBoxContentSeekBar_android_paddingEnd = 2;
        public static final int AiBoxContentSeekBar_android_paddingHorizontal = 3;
        public static final int AiBoxContentSeekBar_android_paddingStart = 1;
        public static final int AiBoxContentSeekBar_android_paddingVertical = 4;
        public static final int AiBoxContentSeekBar_android_textSize = 0;
        /**
         * defaultProgressContent is index 5 here and index 4 in AiBoxProgressSeekBar, since that array
         * does not start with textSize. Use the constant whose prefix matches the array that was
         * passed.
         */
        public static final int AiBoxContentSeekBar_defaultProgressContent = 5;
        public static final int AiBoxContentSeekBar_maxContent = 6;
        public static final int AiBoxContentSeekBar_maxProgressContent = 7;
        public static final int AiBoxContentSeekBar_minContent = 8;
        public static final int AiBoxContentSeekBar_minProgressContent = 9;
        public static final int AiBoxContentSeekBar_seekBarIconColor = 10;
        public static final int AiBoxContentSeekBar_seekBarIconSize = 11;
        public static final int[] AiBoxDownloadFailedView = {16842901, R.attr.lottieHeight, R.attr.lottieWidth};
        public static final int AiBoxDownloadFailedView_android_textSize = 0;
        public static final int AiBoxDownloadFailedView_lottieHeight = 1;
        public static final int AiBoxDownloadFailedView_lottieWidth = 2;
        public static final int[] AiBoxFuncTestVideoUploadView = {R.attr.uploadTag};
        public static final int AiBoxFuncTestVideoUploadView_uploadTag = 0;
        /**
         * pointsIconSize happens to be index 6 both here and in AiBornTextView. The other shared
         * attribute, pointsCount, does not line up, so the two views' constants cannot be used in
         * place of each other.
         */
        public static final int[] AiBoxPointsView = {16842901, 16842904, 16843105, 16843108, R.attr.pointsCount, R.attr.pointsIconRes, R.attr.pointsIconSize, R.attr.pointsLoadColor};
        public static final int AiBoxPointsView_android_shadowColor = 2;
        public static final int AiBoxPointsView_android_shadowRadius = 3;
        public static final int AiBoxPointsView_android_textColor = 1;
        public static final int AiBoxPointsView_android_textSize = 0;
        public static final int AiBoxPointsView_pointsCount = 4;
        public static final int AiBoxPointsView_pointsIconRes = 5;
        public static final int AiBoxPointsView_pointsIconSize = 6;
        public static final int AiBoxPointsView_pointsLoadColor = 7;
        public static final int[] AiBoxPrinterEditText = {16842901, 16842903, 16843087, R.attr.printTimeInterval, R.attr.printTotalTime};
        public static final int AiBoxPrinterEditText_android_text = 2;
        public static final int AiBoxPrinterEditText_android_textSize = 0;
        public static final int AiBoxPrinterEditText_android_textStyle = 1;
        public static final int AiBoxPrinterEditText_printTimeInterval = 3;
        public static final int AiBoxPrinterEditText_printTotalTime = 4;
        /**
         * This array has the same padding IDs as AiBoxContentSeekBar, but each sits one slot earlier,
         * because textSize is not included here.
         */
        public static final int[] AiBoxProgressSeekBar = {16843699, 16843700, 16844093, 16844094, R.attr.defaultProgressContent, R.attr.maxProgressContent, R.attr.minProgressContent, R.attr.seekBarContent};
        public static final int AiBoxProgressSeekBar_android_paddingEnd = 1;
        public static final int AiBoxProgressSeekBar_android_paddingHorizontal = 2;
        public static final int AiBoxProgressSeekBar_android_paddingStart = 0;
        public static final int AiBoxProgressSeekBar_android_paddingVertical = 3;
        public static final int AiBoxProgressSeekBar_defaultProgressContent = 4;
        public static final int AiBoxProgressSeekBar_maxProgressContent = 5;
        public static final int AiBoxProgressSeekBar_minProgressContent = 6;
        public static final int AiBoxProgressSeekBar_seekBarContent = 7;
        public static final int[] AiBoxSmearImageView = {16842996, 16842997, R.attr.smearColor, R.attr.smearSize};
        public static final int AiBoxSmearImageView_android_layout_height = 1;
        public static final int AiBoxSmearImageView_android_layout_width = 0;
        public static final int AiBoxSmearImageView_smearColor = 2;
        public static final int AiBoxSmearImageView_smearSize = 3;
        public static final int[] AiBoxTopBarView = {R.attr.historyToolVisible, R.attr.pageTitle};
        public static final int AiBoxTopBarView_historyToolVisible = 0;
        public static final int AiBoxTopBarView_pageTitle = 1;
        public static final int[] AiBoxVideoSeekBar = {16842901, 16842904, 16842967, 16842969, R.attr.seekBarBackgroundColor, R.attr.seekBarHeight, R.attr.seekBarIconColor, R.attr.seekBarIconSize, R.attr.seekBarProgressColor};
        public static final int AiBoxVideoSeekBar_android_paddingBottom = 3;
        public static final int AiBoxVideoSeekBar_android_paddingTop = 2;
        public static final int AiBoxVideoSeekBar_android_textColor = 1;
        public static final int AiBoxVideoSeekBar_android_textSize = 0;
        public static final int AiBoxVideoSeekBar_seekBarBackgroundColor = 4;
        public static final int AiBoxVideoSeekBar_seekBarHeight = 5;
        public static final int AiBoxVideoSeekBar_seekBarIconColor = 6;
        public static final int AiBoxVideoSeekBar_seekBarIconSize = 7;
        public static final int AiBoxVideoSeekBar_seekBarProgressColor = 8;
        public static final int[] AiComparisonImageView = {R.attr.barMarginBottom, R.attr.barSize};
        public static final int AiComparisonImageView_barMarginBottom = 0;
        public static final int AiComparisonImageView_barSize = 1;
        public static final int[] BaseCircleIndicator = {R.attr.ci_animator, R.attr.ci_animator_reverse, R.attr.ci_drawable, R.attr.ci_drawable_unselected, R.attr.ci_gravity, R.attr.ci_height, R.attr.ci_margin, R.attr.ci_orientation, R.attr.ci_select_width, R.attr.ci_width};
        public static final int BaseCircleIndicator_ci_animator = 0;
        public static final int BaseCircleIndicator_ci_animator_reverse = 1;
        public static final int BaseCircleIndicator_ci_drawable = 2;
        public static final int BaseCircleIndicator_ci_drawable_unselected = 3;
        public static final int BaseCircleIndicator_ci_gravity = 4;
        public static final int BaseCircleIndicator_ci_height = 5;
        public static final int BaseCircleIndicator_ci_margin = 6;
        public static final int BaseCircleIndicator_ci_orientation = 7;
        public static final int BaseCircleIndicator_ci_select_width = 8;
        public static final int BaseCircleIndicator_ci_width = 9;
        public static final int[] DeepAiHelperInputView = {R.attr.recordBg, R.attr.recordBgTint};
        public static final int DeepAiHelperInputView_recordBg = 0;
        public static final int DeepAiHelperInputView_recordBgTint = 1;
        public static final int[] DeepStoryStatusBarView = {16843857, R.attr.isItemDark};
        public static final int DeepStoryStatusBarView_android_statusBarColor = 0;
        public static final int DeepStoryStatusBarView_isItemDark = 1;
        public static final int[] InterpreterItemPlayAudioWidget = {R.attr.audioType, R.attr.colorTheme};
        public static final int InterpreterItemPlayAudioWidget_audioType = 0;
        public static final int InterpreterItemPlayAudioWidget_colorTheme = 1;
        public static final int[] InterpreterTopToolBar = {R.attr.colorStyle};
        public static final int InterpreterTopToolBar_colorStyle = 0;
        public static final int[] MaxHeightScrollView = {R.attr.maxHeight};
        public static final int MaxHeightScrollView_maxHeight = 0;
        public static final int[] OverScrollRecyclerView = {R.attr.bounceBackDuration, R.attr.enableEdgeGlow, R.attr.enableScaleEffect, R.attr.enableTranslationEffect, R.attr.maxOverScroll, R.attr.overScrollDamping, R.attr.overshootTension};
        public static final int OverScrollRecyclerView_bounceBackDuration = 0;
        public static final int OverScrollRecyclerView_enableEdgeGlow = 1;
        public static final int OverScrollRecyclerView_enableScaleEffect = 2;
        public static final int OverScrollRecyclerView_enableTranslationEffect = 3;
        public static final int OverScrollRecyclerView_maxOverScroll = 4;
        public static final int OverScrollRecyclerView_overScrollDamping = 5;
        public static final int OverScrollRecyclerView_overshootTension = 6;
        /**
         * This array has the same length and index layout as TagCloudView, but it holds different
         * attribute IDs. Reading one view's TypedArray with the other's array gives values for
         * different attributes.
         */
        public static final int[] SoulPlanetsView = {R.attr.autoSoulScrollMode, R.attr.darkSoulColor, R.attr.lightSoulColor, R.attr.manualSoulScroll, R.attr.radiusSoulPercent, R.attr.scrollSoulSpeed, R.attr.startSoulAngleX, R.attr.startSoulAngleY};
        public static final int SoulPlanetsView_autoSoulScrollMode = 0;
        public static final int SoulPlanetsView_darkSoulColor = 1;
        public static final int SoulPlanetsView_lightSoulColor = 2;
        public static final int SoulPlanetsView_manualSoulScroll = 3;
        public static final int SoulPlanetsView_radiusSoulPercent = 4;
        public static final int SoulPlanetsView_scrollSoulSpeed = 5;
        public static final int SoulPlanetsView_startSoulAngleX = 6;
        public static final int SoulPlanetsView_startSoulAngleY = 7;
        /**
         * There are eight entries in the order autoScrollMode through startAngleY, and the indices 0
         * to 7 follow that order.
         */
        public static final int[] TagCloudView = {R.attr.autoScrollMode, R.attr.darkColor, R.attr.lightColor, R.attr.manualScroll, R.attr.radiusPercent, R.attr.scrollSpeed, R.attr.startAngleX, R.attr.startAngleY};
        public static final int TagCloudView_autoScrollMode = 0;
        public static final int TagCloudView_darkColor = 1;
        public static final int TagCloudView_lightColor = 2;
        public static final int TagCloudView_manualScroll = 3;
        public static final int TagCloudView_radiusPercent = 4;
        public static final int TagCloudView_scrollSpeed = 5;
        public static final int TagCloudView_startAngleX = 6;
        public static final int TagCloudView_startAngleY = 7;

        /**
         * A private constructor, so the class only serves as a holder for static constants.
         */
        private styleable() {
        }
    }

  public static final class drawable {
    public static final int crop_frame_background = 0x7f080084;

    public static final int cursor_color = 0x7f080088;

    public static final int download_manager_white = 0x7f0800b7;

    public static final int draw_edit_to_img_btn_background = 0x7f0800b8;

    public static final int drawable_313131_placeholder = 0x7f0800b9;

    public static final int gradient_00000000_to_000000 = 0x7f08010a;

    public static final int gradient_00000000_to_86_000000 = 0x7f08010b;

    public static final int gradient_000000_to_60000000 = 0x7f08010c;

    public static final int gradient_00121212_to_121212 = 0x7f08010d;

    public static final int gradient_00121212_to_cc121212 = 0x7f08010e;

    public static final int gradient_00ffffff_to_80_111111 = 0x7f08010f;

    public static final int gradient_0266f9_to_00e0ce_round21 = 0x7f080110;

    public static final int gradient_0266f9_to_00e0ce_round6 = 0x7f080111;

    public static final int gradient_0_000000_to_90_000000_round12 = 0x7f080112;

    public static final int gradient_272727_to_111111_round8 = 0x7f080113;

    public static final int gradient_283659_to_2f2959_round21 = 0x7f080114;

    public static final int gradient_38121212_to_121212 = 0x7f080115;

    public static final int gradient_53000000_to_000000 = 0x7f080116;

    public static final int gradient_5b88fe_to_725fff_round12 = 0x7f080118;

    public static final int gradient_5b88fe_to_735dff = 0x7f080119;

    public static final int gradient_5b88fe_to_735dff_bottom_round12 = 0x7f08011a;

    public static final int gradient_5b88fe_to_735dff_round15 = 0x7f08011b;

    public static final int gradient_5b88fe_to_735dff_round18 = 0x7f08011c;

    public static final int gradient_5b88fe_to_735dff_round21 = 0x7f08011d;

    public static final int gradient_5b88fe_to_735dff_round_1_5 = 0x7f08011e;

    public static final int gradient_8cf0f2_to_a0ccff_round21 = 0x7f08011f;

    public static final int gradient_8cf0f2_to_a0ccff_round26 = 0x7f080120;

    public static final int gradient_cc121212_to_121212 = 0x7f080124;

    public static final int icon_round_close_30dp = 0x7f08013b;

    public static final int layer_guide_select_button = 0x7f080142;

    public static final int layer_guide_select_button_test = 0x7f080143;

    public static final int layer_history_edit_disabled_edit_button = 0x7f080144;

    public static final int layer_history_edit_enable_edit_button = 0x7f080145;

    public static final int layer_rb_reason_list = 0x7f080147;

    public static final int layer_video_play_progress_bar = 0x7f08014c;

    public static final int player_selector_button = 0x7f080195;

    public static final int ps_image_placeholder = 0x7f0801c2;

    public static final int selector_age_cb_checked = 0x7f0801da;

    public static final int selector_application_reason_button = 0x7f0801dc;

    public static final int selector_bind_btn_enable = 0x7f0801de;

    public static final int selector_bind_protocol_checked = 0x7f0801df;

    public static final int selector_born_ppt_enabled_21dp = 0x7f0801e1;

    public static final int selector_born_video_3160fa_b140ea_enabled_6dp = 0x7f0801e2;

    public static final int selector_born_video_enabled_6dp = 0x7f0801e3;

    public static final int selector_born_video_enabled_8dp = 0x7f0801e4;

    public static final int selector_born_video_new_enabled_6dp = 0x7f0801e7;

    public static final int selector_btn_enabled = 0x7f0801e8;

    public static final int selector_color_get_verify_enabled = 0x7f0801eb;

    public static final int selector_font_type_face_checked = 0x7f0801ee;

    public static final int selector_history_edit_enabled = 0x7f0801f3;

    public static final int selector_item_cb_checked = 0x7f0801f7;

    public static final int selector_picture_select_checked = 0x7f080206;

    public static final int selector_pop_illegal_btn_enabled = 0x7f080207;

    public static final int shape_172d48_round14 = 0x7f08021a;

    public static final int shape_172d48_round8 = 0x7f08021b;

    public static final int shape_1d1d1d_round12 = 0x7f08021c;

    public static final int shape_1d1d1d_round14 = 0x7f08021d;

    public static final int shape_1d1d1d_round8 = 0x7f08021e;

    public static final int shape_1d1f24_round12 = 0x7f08021f;

    public static final int shape_1d1f24_round16_16 = 0x7f080220;

    public static final int shape_3e3e3e_round15 = 0x7f080221;

    public static final int shape_ai_video_script_background = 0x7f080222;

    public static final int shape_blr_corner_solid_16dp = 0x7f080224;

    public static final int shape_city_dialog_bg = 0x7f080229;

    public static final int shape_city_dialog_bg_v2 = 0x7f08022a;

    public static final int shape_comment_tag_corner_10dp = 0x7f08022b;

    public static final int shape_comment_tag_corner_10dp_2e2e2e = 0x7f08022c;

    public static final int shape_corner_000000_solid_vertical_16dp = 0x7f08022d;

    public static final int shape_corner_101010_solid_8dp = 0x7f08022e;

    public static final int shape_corner_10dp_66000000 = 0x7f08022f;

    public static final int shape_corner_12dp_66000000 = 0x7f080231;

    public static final int shape_corner_184c85_solid_6dp = 0x7f080234;

    public static final int shape_corner_3160fa_b140ea_22dp = 0x7f080243;

    public static final int shape_corner_3160fa_b140ea_black_6dp = 0x7f080244;

    public static final int shape_corner_484848_6dp = 0x7f08024a;

    public static final int shape_corner_50_black_16dp = 0x7f08024d;

    public static final int shape_corner_515151_21dp_line = 0x7f08024e;

    public static final int shape_corner_80_black_12dp = 0x7f080252;

    public static final int shape_corner_black_22dp = 0x7f080259;

    public static final int shape_corner_black_6dp = 0x7f08025a;

    public static final int shape_corner_black_8dp = 0x7f08025b;

    public static final int shape_corner_gradient_00e0ce_0266f9_6dp = 0x7f080260;

    public static final int shape_corner_gradient_22dp = 0x7f080262;

    public static final int shape_corner_gradient_26dp = 0x7f080263;

    public static final int shape_corner_gradient_6dp = 0x7f080264;

    public static final int shape_corner_gradient_8dp = 0x7f080265;

    public static final int shape_corner_gradient_blue_12dp = 0x7f080268;

    public static final int shape_corner_gradient_blue_8dp = 0x7f08026a;

    public static final int shape_corner_gradient_dark_8dp = 0x7f08026c;

    public static final int shape_corner_gradient_enabled_6dp = 0x7f08026e;

    public static final int shape_corner_gradient_enabled_8dp = 0x7f08026f;

    public static final int shape_corner_gradient_new_enabled_6dp = 0x7f080274;

    public static final int shape_corner_gradient_sel_12dp = 0x7f080276;

    public static final int shape_corner_gradient_sel_8dp = 0x7f080277;

    public static final int shape_corner_lr_solid_white_16dp = 0x7f080278;

    public static final int shape_corner_solid_000000_15dp = 0x7f08027a;

    public static final int shape_corner_solid_0_12_0_6dp = 0x7f08027b;

    public static final int shape_corner_solid_0_16_0_10dp = 0x7f08027c;

    public static final int shape_corner_solid_10dp = 0x7f08027d;

    public static final int shape_corner_solid_121212_top_left_right_16dp = 0x7f080280;

    public static final int shape_corner_solid_12dp = 0x7f080281;

    public static final int shape_corner_solid_16_0_10_0dp = 0x7f080283;

    public static final int shape_corner_solid_16dp = 0x7f080284;

    public static final int shape_corner_solid_1c294c_12dp = 0x7f080285;

    public static final int shape_corner_solid_1d1d1d_12dp = 0x7f080286;

    public static final int shape_corner_solid_242733_15dp = 0x7f08028b;

    public static final int shape_corner_solid_2d2d2d_15dp = 0x7f08028f;

    public static final int shape_corner_solid_2e2e2e_16dp = 0x7f080291;

    public static final int shape_corner_solid_2e2e2e_6dp = 0x7f080292;

    public static final int shape_corner_solid_2e2e2e_8dp = 0x7f080293;

    public static final int shape_corner_solid_2e2e2e_top_16dp = 0x7f080294;

    public static final int shape_corner_solid_333333_15dp = 0x7f080296;

    public static final int shape_corner_solid_45121212_16dp = 0x7f080298;

    public static final int shape_corner_solid_464646_22dp = 0x7f080299;

    public static final int shape_corner_solid_5b88fr_6dp = 0x7f08029a;

    public static final int shape_corner_solid_bind_gray_8dp = 0x7f0802a2;

    public static final int shape_corner_solid_btn_gray_21dp = 0x7f0802aa;

    public static final int shape_corner_solid_gray_22dp = 0x7f0802af;

    public static final int shape_corner_solid_gray_stroke_blue_12dp = 0x7f0802b2;

    public static final int shape_corner_solid_stroke_12dp = 0x7f0802b7;

    public static final int shape_corner_solid_stroke_16dp = 0x7f0802b9;

    public static final int shape_corner_solid_stroke_18dp = 0x7f0802ba;

    public static final int shape_corner_solid_stroke_7dp = 0x7f0802be;

    public static final int shape_corner_solid_top_left_right_2e2e2e_16dp = 0x7f0802c7;

    public static final int shape_corner_solid_trans_12dp = 0x7f0802c8;

    public static final int shape_corner_solid_white_8dp = 0x7f0802ca;

    public static final int shape_corner_speak_gradient_22dp = 0x7f0802cb;

    public static final int shape_corner_stroke_black_12dp = 0x7f0802cf;

    public static final int shape_dash_line = 0x7f0802d2;

    public static final int shape_edit_corner_solid_16dp = 0x7f0802d3;

    public static final int shape_font_size_solid_corner_stroke_12dp = 0x7f0802d6;

    public static final int shape_input_indicator = 0x7f0802d7;

    public static final int shape_solid_353434_corner_11dp = 0x7f0802df;

    public static final int shape_solid_686868_corner_22dp = 0x7f0802e1;

    public static final int shape_solid_9d9d9d_corner_0_5dp = 0x7f0802e2;

    public static final int shape_solid_black_corner_stroke_6dp = 0x7f0802e3;

    public static final int shape_solid_black_vertical_76_0_gradient = 0x7f0802e4;

    public static final int shape_solid_corner_3dp = 0x7f0802e5;

    public static final int shape_solid_corner_4dp = 0x7f0802e6;

    public static final int shape_solid_corner_6dp = 0x7f0802e7;

    public static final int shape_solid_gray_corner_12dp = 0x7f0802e8;

    public static final int shape_solid_gray_corner_20dp = 0x7f0802e9;

    public static final int shape_solid_gray_corner_6dp = 0x7f0802ea;

    public static final int shape_solid_gray_corner_stroke_12dp = 0x7f0802eb;

    public static final int shape_solid_gray_corner_stroke_1d1d1d_12dp = 0x7f0802ec;

    public static final int shape_solid_gray_corner_stroke_purple_12dp = 0x7f0802ed;

    public static final int shape_solid_gray_horizontal_gradient = 0x7f0802ee;

    public static final int shape_solid_purple_corner_stroke_purple_12dp = 0x7f0802f0;

    public static final int shape_solid_purple_corner_stroke_purple_14dp = 0x7f0802f1;

    public static final int shape_solid_purple_cursor = 0x7f0802f2;

    public static final int shape_solid_white_bottom_corner_12dp = 0x7f0802f3;

    public static final int shape_solid_white_corner_12dp = 0x7f0802f4;

    public static final int shape_solid_white_corner_18dp = 0x7f0802f5;

    public static final int shape_solid_white_corner_24dp = 0x7f0802f6;

    public static final int shape_solid_white_corner_32dp = 0x7f0802f7;

    public static final int shape_solid_white_horizontal_gradient = 0x7f0802f8;

    public static final int shape_solid_white_top_corner_12dp = 0x7f0802f9;

    public static final int shape_solid_white_vertical_0_255_gradient = 0x7f0802fa;

    public static final int shape_solid_white_vertical_gradient = 0x7f0802fb;

    public static final int shape_solid_yellow_horizontal_gradient = 0x7f0802fc;

    public static final int shape_stroke_solid_corner_6dp = 0x7f080304;

    public static final int shape_tbl_corner_solid_8dp = 0x7f08030a;

    public static final int shape_tlr_corner_solid_12dp = 0x7f08030e;

    public static final int shape_tlr_corner_solid_14dp = 0x7f08030f;

    public static final int shape_tlr_corner_solid_15dp = 0x7f080310;

    public static final int shape_tlr_corner_solid_16dp = 0x7f080311;

    public static final int shape_tran_0_item_translate = 0x7f080317;

    public static final int shape_trans_0 = 0x7f080318;

    public static final int shape_vertical_gradient = 0x7f08031a;

    public static final int solid_img_contrast_line = 0x7f080321;

    public static final int solid_round100_d2b269 = 0x7f080326;

    public static final int solid_round10_656565 = 0x7f08032a;

    public static final int solid_round11_0080bb = 0x7f08032c;

    public static final int solid_round12_2a2a2a = 0x7f08032e;

    public static final int solid_round12_34353a = 0x7f080330;

    public static final int solid_round12_434343 = 0x7f080331;

    public static final int solid_round1_f6f6f6 = 0x7f08034d;

    public static final int solid_round21_272727 = 0x7f080350;

    public static final int solid_round21_5b88fe = 0x7f080353;

    public static final int solid_round21_725fff = 0x7f080355;

    public static final int solid_round22_484848 = 0x7f08035b;

    public static final int solid_round22_999999 = 0x7f08035c;

    public static final int solid_round2_80000000 = 0x7f080361;

    public static final int solid_round4_093f58 = 0x7f080362;

    public static final int solid_round4_225358 = 0x7f080363;

    public static final int solid_round5_256a71 = 0x7f080366;

    public static final int solid_round7_ffffff = 0x7f08036a;

    public static final int solid_round8_202020 = 0x7f08036f;

    public static final int solid_round_5_5_e63535 = 0x7f080379;

    public static final int stroke_1_709dff_solid_f6f8ff_round21 = 0x7f080381;

    public static final int white_radius_select = 0x7f080388;

    public static final int white_radius_unselect = 0x7f080389;

    private drawable() {}
  }

    public static final class string {
        public static final int format_current_char_total_video_duration = 0x7f130000;
        public static final int format_lottie_name_anim_json = 0x7f130001;
        public static final int string_agree = 0x7f130002;
        public static final int string_disagree = 0x7f130003;
        public static final int string_join_vip_need_read_and_agree_protocol_v2 = 0x7f130004;
        public static final int string_login_read_protocol = 0x7f130005;
        public static final int string_mobo_release_cancel = 0x7f130006;
        public static final int string_mobo_release_quiz = 0x7f130007;
        public static final int string_request_album_read_permission = 0x7f1302f0;
        public static final int string_request_album_video_read_permission = 0x7f130008;
        public static final int string_subscribe_join_vip = 0x7f130009;
        public static final int string_tjyc_correct_select = 0x7f13000a;
    }

    public static final class style {
        public static final int NormalDialog = 0x7f140000;
        public static final int WebProtocolTextAlignment = 0x7f140001;
    }
}
