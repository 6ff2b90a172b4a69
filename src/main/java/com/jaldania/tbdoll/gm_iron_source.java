/*
 * Connects a GameMaker runner to the ironSource LevelPlay ad SDK. It refuses to start on
 * blocklisted devices, and in adult mode it waits for a Google UMP consent check before starting.
 * The game calls ironsource_init. Adult mode then goes through check_GDPR, which may loop through
 * showForm and back into check_GDPR until the status allows iron_init, while child mode calls
 * iron_init directly. iron_init warms WebView on a worker thread. It then, on the UI handler, adds
 * a full-screen banner host layout, sets privacy metadata, registers the interstitial, rewarded
 * and impression listeners, starts IronSource and AppMetrica, and finally sets initialized. Most
 * banner and interstitial calls post to RunnerActivity.ViewHandler and do nothing until
 * initialized is true. SDK callbacks reach the game as async social events through send_event, and
 * impression revenue goes to Firebase Analytics and AppMetrica.
 */
package com.jaldania.tbdoll;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.AbsoluteLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.internal.consent_sdk.zza;
import com.google.android.gms.internal.consent_sdk.zzap;
import com.google.android.gms.internal.consent_sdk.zzav;
import com.google.android.gms.internal.consent_sdk.zzbb;
import com.google.android.gms.internal.consent_sdk.zzbn;
import com.google.android.gms.internal.consent_sdk.zzbp;
import com.google.android.gms.internal.consent_sdk.zzco;
import com.google.android.gms.internal.consent_sdk.zzg;
import com.google.android.gms.internal.consent_sdk.zzj;
import com.google.android.gms.internal.consent_sdk.zzq;
import com.google.android.gms.internal.measurement.LogEventTask;
import com.google.android.gms.internal.measurement.zzef;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.yoyogames.runner.RunnerJNILib;

import io.appmetrica.analytics.AdRevenue;
import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * As a RunnerSocial it receives the activity's onPause and onResume, which it forwards to
 * IronSource. As an ImpressionDataListener it is registered in iron_init and gets a callback for
 * each paid impression.
 */
public class gm_iron_source extends RunnerSocial implements ImpressionDataListener
{
    /**
     * The one current banner. add_banner destroys any previous one before creating a new one, and
     * delete_banner sets it back to null. While it is null, banner_exist, banner_onDisplay and
     * get_banner_vis all report 0.
     */
    private IronSourceBannerLayout mIronSourceBannerLayout;
    private AbsoluteLayout mBannerParentLayout;
    /**
     * Event type passed to CreateAsynEventWithDSMapTs for every event this class sends to the
     * game.
     */
    private static final int EVENT_OTHER_SOCIAL = 70;
    /**
     * Banner visibility as 0 or 1, kept as a double so it can be returned to the game unchanged.
     * set_banner_vis sets it, and the first load of each banner resets it to 0.
     */
    public double visible = 0;
    /**
     * One Timer shared by every delayed retry: the 30 s consent and form retries and the 3 s
     * re-check after reset_consent. Its tasks run on the Timer's own thread, not the UI thread.
     */
    public Timer time = new Timer();
    /**
     * Follows the rewarded availability callbacks. reward_check asks the SDK directly instead of
     * reading this flag.
     */
    public boolean rewardLoad = false;
    public int int_counter = 0;
    public String str_counter = "0";
    public boolean click = false;
    /**
     * Set true by any successful banner load and cleared only by delete_banner. banner_onDisplay
     * needs it true before it reports the banner as shown.
     */
    public boolean banner_load = false;
    /**
     * Mode passed to ironsource_init. Exactly 1 selects adult metadata in iron_init, and any other
     * value selects child metadata. check_GDPR refuses to run only when this is 0.
     */
    public double adult = 0;
    /**
     * App key for IronSource.init. iron_init logs its last four characters with substring, so the
     * key must be at least four characters long or the UI runnable throws before init.
     */
    public String key = "";
    /**
     * Set in the consent success listener: true for the UNKNOWN, REQUIRED and OBTAINED statuses,
     * false for NOT_REQUIRED, and left as it was for any other status. It decides whether
     * iron_init passes consent to the SDK and whether reset_consent is allowed.
     */
    public boolean is_es_user = false;
    final String TAG = "yoyo";

    /**
     * Set by reset_consent and cleared only on the OBTAINED path. While it is set, the success
     * listener updates consent on the already running SDK instead of calling iron_init a second
     * time.
     */
    public boolean resetConsent = false;
    /**
     * Set as the last step of iron_init's UI runnable, after IronSource.init. Banner and
     * interstitial methods return early until then. reward_check and reward_show do not check it.
     */
    public boolean initialized = false;
    /**
     * Replaced on every check_GDPR call, and read back by the listeners when they fire. is_es_user
     * can only become true inside check_GDPR's success listener, so reset_consent always finds
     * this field assigned.
     */
    public ConsentInformation consentInformation;

    public SharedPreferences pref;
    public SharedPreferences.Editor edit;
    /**
     * Full-screen host layout that iron_init adds over android.R.id.content. It is the parent of
     * the banner, so set_banner_pos alignment rules are relative to the whole screen. It is
     * assigned in the same runnable that sets initialized, so it is non-null whenever initialized
     * is true.
     */
    public RelativeLayout relativeBanner;

    /**
     * Fetched again for each impression in onImpressionSuccess.
     */
    private FirebaseAnalytics mFirebaseAnalytics;


    // Devices (Build.DEVICE) on which ads are disabled
    public static String[] bad_boards = new String[]
    {
        "GT10K3IPS",
        "GT7007EQC",
        "DM_T901",
        "TG1016",
        "TG797",
        "TG996",
        "A731",
        "A731-H1",
        "A731-N1",
        "A731-N2",
        "A741",
        "A941",
        "ActionKids3_0",
        "ExcerG5_6",
        "Excer_P1",
        "Excer_T8",
        "Vortech3_0",
        "K749B",
        "A10",
        "A50",
        "C5",
        "CAMELEON_C5",
        "FAST7",
        "FAST73G",
        "PEARL_A4_Lite",
        "NEON",
        "One_Mundial",
        "PROTON_JADE_2_PRO",
        "SAPPHIRE_HDLT",
        "TitaniumColors",
        "TitaniumHD",
        "Fire",
        "ADVAN_X7_Pro",
        "Pr5747",
        "Sp5730",
        "TR3947",
        "TR7988",
        "Tr3946",
        "Tr4995",
        "7C08S",
        "AINOL_Q88X",
        "Q88",
        "7C08X",
        "Q88A_EEA",
        "FZ101",
        "FZ702",
        "FZ703",
        "MD1063",
        "Viva_C703",
        "GI-420",
        "OB-1021",
        "OB-728",
        "OB_627",
        "AM412",
        "TBQ-7321",
        "TBQ_10321",
        "ac101aswf",
        "ac101aswfv2",
        "ac57as3g",
        "ac70aswf",
        "ac80crwf",
        "act80w",
        "SophPad_X11",
        "GAPYOQ",
        "U1",
        "U1_MINI",
        "A750",
        "G10",
        "AST707G",
        "ASUS_T00J",
        "ASUS_X00ID",
        "ASUS_Z00RD_7",
        "P021",
        "S5T10IN",
        "S5T10INBT",
        "ST19071_EEA",
        "ST19101",
        "TB-701",
        "A5_AC11",
        "AZUMI_A5C",
        "Azumi_A45",
        "Azumi_A4PLUS_AC11",
        "Azumi_A4_AC12OM",
        "Azumi_A4_AC19",
        "Azumi_A4_AC25B",
        "Azumi_A4_AC27",
        "Azumi_A4_AC27B",
        "Azumi_A4_B",
        "Azumi_A4v",
        "Azumi_A57B",
        "Azumi_A5B_BD",
        "Azumi_A5_AC15",
        "Azumi_AKANE",
        "Azumi_IKU_A55",
        "Azumi_M5",
        "Destiny",
        "X80-EEA",
        "BE_fr",
        "BlackTab7_3G_V2",
        "KidsTAB7",
        "LaserTAB10",
        "Bmobile_AX684A",
        "Bmobile_AX687",
        "Bmobile_AX687_MV03",
        "Bmobile_AX688",
        "Bmobile_AX715",
        "Bmobile_AX824A",
        "Bmobile_AX824PLUS_MV03",
        "Bmobile_AX824Plus_MV15",
        "Bmobile_AX824_MV03",
        "Bmobile_AX960_MV03",
        "Bmobile_AX960_MV15",
        "Bmobile_B50_1",
        "BQru-1020L",
        "BQru-1045G_2019",
        "BQru-1081G_2019",
        "BQru-1082G_2019",
        "BQru-1083G_2019",
        "BQru-4001G",
        "BQru-4030G",
        "BQru-5002G",
        "BQru-5011G",
        "BQru-5016G",
        "BQru-5518G",
        "BQru-5740G_7731",
        "BQru-6030G_7731",
        "BQru-6631G",
        "BQru-7000G_2020",
        "BQru-7038G",
        "BQru-7040G",
        "BQru-7040G_2020",
        "BQru-7082G_2019",
        "BQru-7082G_2020",
        "BQru-7083G_Plus",
        "BQru-7098G",
        "BQru-7098G_2020",
        "BTPC-1027QC3G",
        "BTPC-801QC",
        "Bangho_AERO7",
        "Base_7_2_Quad",
        "M7042F",
        "M7133",
        "M7133E3",
        "M755",
        "BTAB-7Q2",
        "Bird_F07",
        "Bird_F15",
        "Bird_S1",
        "Bird_X6",
        "B8506",
        "BS7",
        "BS7-3G",
        "BS7-BUTTERFLY",
        "BS7-KIDS",
        "BS9",
        "Blaupunkt_SF02",
        "Discovery_A10_302",
        "A30",
        "A350",
        "A350A",
        "A380",
        "A390",
        "C004",
        "C014",
        "C050",
        "C070",
        "C090EQ",
        "C110",
        "C111",
        "C130EQ",
        "C210",
        "C230EQ",
        "D10",
        "E20",
        "E_100",
        "S850U",
        "S970EQ",
        "MID1016BT001",
        "Bluslate8",
        "N1_552_Skyline",
        "BUB6R-3T",
        "Bubblegum",
        "BTOUCH7_PLUS",
        "NOATAB",
        "g-mee1",
        "CE10402-16",
        "CE10412-26",
        "HS29779-18",
        "SL-TAB07116",
        "SL-TAB10232",
        "Neo_4",
        "Neo_4_Plus",
        "C55_Pro",
        "CORN_R10",
        "Corn_Star8",
        "Star7_3G",
        "Star8_3G",
        "C10G",
        "A7008",
        "Hero_SE3",
        "M75TG",
        "M77XG",
        "CT1085_32GB",
        "Base_72_GO",
        "q7",
        "M40",
        "Flare_J2_Max",
        "Flare_J3_Max",
        "Flare_J3_mini",
        "Flare_J3s",
        "Flare_S7_Mini",
        "Flare_Y3_Pro",
        "Flare_Y3_mini",
        "Fusion_Aura_3s",
        "Superion_S2",
        "Superion_S2_Plus",
        "DVI37BT",
        "Go_Connect_Lite_2",
        "Go_SP_2",
        "POS",
        "CTB761",
        "P40_Pride_1",
        "P52_Pride5C",
        "Pride_1A",
        "C-708",
        "Concord_RANGE_HS",
        "Concord_Range_S9",
        "Plus-7_C777",
        "Plus-9_C778",
        "Plus_M19_C779",
        "Griffe_T8",
        "TB718",
        "CONTIXO-V8",
        "CONTIXO-V9",
        "K101",
        "K4",
        "V80",
        "V90",
        "1901",
        "1904",
        "CRTB7001",
        "CTB1016G",
        "Ctroniq_Snook_W10",
        "Ctroniq_Snook_W70",
        "K9",
        "SNOOK-X75",
        "A240",
        "B31",
        "B38",
        "BS160",
        "H270",
        "H370",
        "L210",
        "L270",
        "L370i",
        "M170",
        "N370",
        "N470",
        "P410",
        "S170i",
        "S180",
        "S180i",
        "S270i",
        "S370",
        "S470",
        "S570",
        "S670",
        "S770",
        "VA110",
        "VA170",
        "VA210",
        "DG101TBIPS",
        "DG7TBIPSBT",
        "DG7TBIPSG",
        "DG7TBIPSPA",
        "Tablet_DL_3721",
        "Tablet_DL_3722",
        "Tablet_DL_3723",
        "Tablet_DL_3724",
        "Tablet_DL_3725",
        "Dbook_110",
        "Dslide1013QC_v2",
        "Dslide113_V2",
        "Dslide714_v2",
        "Dslide716",
        "Dslide_113",
        "MAXX_05",
        "D1018",
        "D718",
        "DT0702W08",
        "DT0705W08",
        "DT0706W08",
        "SCQ-50001G",
        "TAQ-104A",
        "TAQ-703A",
        "TAQ10",
        "TAQ102",
        "TAQ70",
        "TAQ90",
        "TIQ-10",
        "TIQ102",
        "TIQ104",
        "A1046DRI",
        "DIB100",
        "DIM100",
        "EVERPAD",
        "Kova_2_PCB-T731",
        "CS8205PG",
        "LT4049PG",
        "PS1201PG",
        "PS1213PG",
        "PS7210PG",
        "PS8212PG",
        "TS1215PG",
        "TS1220PG",
        "TS1221PL",
        "TS7198PG",
        "TS7203RW",
        "TS7222PG",
        "TS8211PG",
        "TT7223PG",
        "DX_TA7001",
        "DX_TASL83",
        "DX_TA_SL83",
        "Frozen_G9",
        "Princess_G9",
        "BMF00001",
        "DC_COMICS",
        "FROZEN",
        "MARVEL",
        "Toy_story",
        "U503",
        "M7",
        "NotePad_Y80",
        "NotepadGo801",
        "Notepad_Go_801",
        "S10M",
        "S10M_EEA",
        "X7",
        "Y80",
        "Y88X_PRO",
        "Y88X__PLUS",
        "BDL0948",
        "ENIE_E2",
        "K406",
        "K501",
        "K501_Plus",
        "K503",
        "K503S",
        "K504",
        "K510",
        "K511",
        "K545",
        "K546",
        "EX7SL4",
        "EX7W1",
        "EX7W1S",
        "Wave_i007Kids",
        "Wave_i007T",
        "wave-i007w",
        "LOL_775",
        "EGQ236BD",
        "EGQ238BD",
        "EGQ239BD",
        "EGQ375",
        "FunTab4",
        "PBSKD7200",
        "PBSKD7001",
        "ENT1529I20",
        "ENT15QF220",
        "ENT75QF620",
        "MID7399",
        "MID7399_BM",
        "MID7399_HP",
        "MID7399_SD",
        "MID7399_WW",
        "Fine_7B",
        "HappyKids",
        "Evertek_M10_Pro",
        "M10",
        "M10_Nano",
        "M20",
        "M20_Mini",
        "V5",
        "V5_Nano",
        "EV-A-101-1",
        "EV-A-101-3",
        "EV-A-116-1",
        "EV-A-81-7-1",
        "EV-A-81-8-1",
        "EV-A-81-8-2",
        "SMY_M07R7",
        "EGL1529I",
        "EGL15QF6",
        "EGLM103",
        "EGLMW1528I",
        "R726",
        "FLEET_7",
        "Famous_5",
        "Famous_5Plus",
        "Famous_TAB_10",
        "A4001_Plus_2019",
        "A5003",
        "A5003_512",
        "Fero_Vibe",
        "LifeGeo",
        "LifeJet",
        "LifeZen",
        "FR-CK718",
        "F704Bv2",
        "F704Bv2_EEA",
        "T099",
        "FXT113R",
        "FXTK13R",
        "ROBI",
        "C3",
        "C9",
        "F1",
        "F10",
        "F2",
        "G5",
        "G9",
        "P2000",
        "Q2",
        "Q4",
        "Q5",
        "Q69",
        "S10",
        "Gpad701",
        "GTKIDS7",
        "YC-3135D",
        "E101GCM",
        "MGTABX",
        "GWAT10_1",
        "GWAT8_1",
        "GEANT_T1",
        "Feel_7013N",
        "Feel_8002N",
        "Space",
        "A7_3G",
        "A7_SLIM",
        "A7_WF",
        "AXIS7_LED",
        "AXIS7_SLIM",
        "GTA7WF",
        "GTAB718",
        "GTABKIDS",
        "GTABPND",
        "GTKIDS7A",
        "GTKIDS7B",
        "GTKIDS7R",
        "GTKIDS7V",
        "GTKIDS7V8",
        "GTPND7",
        "GTVR10S",
        "TREO_TAB8G",
        "VECTOR_SLIM",
        "VECTOR_SLIM2",
        "Vector_3G",
        "Venus7",
        "CS790Pro",
        "DX768Pro",
        "GO404",
        "GO_SMART",
        "TQ31010MO",
        "Team_7",
        "GT10-B16",
        "GT7-B16",
        "Zebra",
        "GTB_106",
        "K701",
        "W710",
        "V2",
        "T700B",
        "TK718",
        "HMR5012",
        "HDT-7433X",
        "HDT-9433X",
        "HDT_7433H_PLUS",
        "HAEHNE_M7",
        "ELT0706H",
        "HS7731ESP",
        "ALFA_10RC",
        "ALFA_10RX",
        "ALFA_7MRC",
        "ALFA_7RC",
        "ALFA_8RC",
        "ALFA_8RX",
        "HT_7RT",
        "MR768",
        "MZ10863",
        "1001-G_Go",
        "705-G_Go",
        "HOW_HT_705_G_PLUS",
        "HT-705XS",
        "HT705",
        "HT705GO-01",
        "HWAUM-Q",
        "HWBG2",
        "HWBLN-H",
        "HWDRA-MG",
        "HWDUB-Q",
        "HWH1711-Q",
        "HWLDN-Q",
        "HWMHA",
        "HWPRA-H",
        "HWTRT-Q",
        "HWVNS-H",
        "hwbg2",
        "DZIRE",
        "INFINITY",
        "Rush_Plus",
        "SAGE",
        "Slam",
        "Storm",
        "Touch",
        "ST-810",
        "VULKANO",
        "E465GO",
        "E475",
        "E553",
        "E602",
        "E603",
        "H25568K",
        "HT0703W08",
        "HT0705W08",
        "HT0802W16",
        "HT1003W16",
        "HT1004X16",
        "HY_BDL163G_001_EEA",
        "Koral_10WB1",
        "Koral_10X3",
        "Koral_7W4X",
        "INOI_2_Lite_2021",
        "INOI_5_Lite_2021",
        "MID106-3G",
        "KT9-70RA",
        "Kids",
        "IX1011",
        "IX701",
        "Tab4you_6",
        "IK-1028",
        "IK-787",
        "A10",
        "A50",
        "A6",
        "IKU_T_max",
        "T4",
        "Y2",
        "Y3",
        "Infinix-X623",
        "F102",
        "F106_Plus",
        "F702",
        "Superb",
        "MAX5",
        "MEGA7",
        "Opal4S",
        "WePad",
        "T7044NP",
        "SP542",
        "TZ08",
        "TZ151",
        "TZ711",
        "TZ712",
        "TZ716",
        "TZ722",
        "TZ727",
        "TZ757",
        "Itel-W7001",
        "itel-A14",
        "itel-A14S",
        "itel-A16",
        "itel-A16-BD",
        "itel-A16-Plus",
        "itel-A16-Plus-BD",
        "itel-A16S",
        "itel-W4002",
        "itel-W4003",
        "itel-W5001P",
        "itel-W5002",
        "itel-W5004",
        "itel-W5005",
        "itel-W5005P",
        "itel-W5008",
        "itel-W5503",
        "itel-W5504",
        "itel-W5505",
        "itel-W6001",
        "itel-W6002",
        "itel-W6002E",
        "itel-W6003",
        "itel-W6004",
        "itel-W6004P",
        "itel-W6501",
        "itel-W6502",
        "itel-W6503",
        "TPC-G1010_EEA",
        "TPC-G109",
        "JUSYEA_J3",
        "JVL070TAB812BLK",
        "JVL101TAB811BLK",
        "P2000",
        "RobotPad-A1",
        "RobotPad-A1_EEA",
        "Senwa_S471",
        "Neon",
        "TAB_ALPHA",
        "KEMP1HEAD",
        "ZKEMPLER",
        "KM7012BK",
        "SP5",
        "TE1011",
        "TP701",
        "K4m",
        "K5b",
        "K5c",
        "K5d",
        "K6b",
        "KANJI-AC05",
        "KJAC05",
        "KJ_ALFARK",
        "KJ_OB02",
        "KJ_OB03",
        "KJ_YUBI",
        "KJ_YU_BI",
        "A545",
        "KI-R10",
        "KI-R10S",
        "KI-R7",
        "E61Pro",
        "K7",
        "O61",
        "Kinstone_SA070",
        "MID1021",
        "MID1028",
        "MID1036",
        "S5_CRISTAL",
        "X4_CRISTAL",
        "X4_Plus",
        "KL1018",
        "KL3669_EEA",
        "KL4889B",
        "KL4890",
        "KL4891",
        "KL4898",
        "KL4898_A50",
        "KL6889B",
        "KL7590",
        "KL7591",
        "KL8889",
        "KL9878",
        "KL988HPC",
        "KLI747",
        "KLI750",
        "KL_6888",
        "V356B",
        "Kodak_KD50",
        "CITY55",
        "KIDS_FIVE",
        "KRONO_776PLUS",
        "m1v",
        "m253",
        "mmh6lm",
        "K3102_W",
        "K3102_WIFI",
        "L108MR",
        "LP_T70",
        "LW688",
        "ILIUM_PADE7V10",
        "ILIUM_PADE7V11",
        "IliumPad_RX10",
        "IliumPad_RX7",
        "IliumPad_RX8",
        "Ilium_M7s",
        "Ilium_X220",
        "X120C",
        "X230",
        "X230A",
        "X240",
        "X530",
        "X540",
        "X550",
        "ilium_PADE10",
        "MID_1085",
        "MID_1089IPS",
        "MID_785",
        "MID_789",
        "A50",
        "AF9030",
        "LH9810",
        "LN9820",
        "T71WW",
        "iris50c",
        "iris51",
        "Alphatel_T1",
        "LP_Spectrum_S2",
        "A390",
        "A6020l36",
        "S2",
        "X104F",
        "scx35_sp7731gea_taichi",
        "seoul",
        "LETAB731",
        "Supernova_i216",
        "K2s",
        "K6",
        "MFC148FR",
        "MFC513FR",
        "MFC514",
        "MFS100",
        "F_10XHD",
        "F_10XIPS",
        "F_7HD4CORE",
        "LOGIC_X40",
        "LOGIC_X57A",
        "T3G",
        "X55G",
        "CT1080",
        "CT730",
        "LOGIKIDS5",
        "LOGIKIDS5ED",
        "LT1012211F",
        "LaTab106",
        "LaTab109HD",
        "La_Tab_105",
        "La_Tab_105_P",
        "La_Tab_105_P_Rev2",
        "La_Tab_107",
        "La_Tab_113",
        "La_Tab_114",
        "La_Tab_114_Rev2",
        "La_Tab_115",
        "La_Tab_123HD",
        "La_Tab_124_HD",
        "La_Tab_124_HD_Plus",
        "La_Tab_292",
        "La_Tab_72",
        "La_Tab_73",
        "La_Tab_74",
        "La_Tab_74_Rev2_EEA",
        "La_Tab_90",
        "La_Tab_Stand",
        "Le_Smooth",
        "Logikids_3",
        "Logikids_6",
        "M_BOT_TAB_10",
        "M_bot_tab_71",
        "MbotTab103",
        "logikids4",
        "SSB700T",
        "MIDM_737",
        "MB4",
        "MB4_WIFI",
        "MB5_WIFI",
        "MB8715",
        "MB8717",
        "MLAB_KIDS_PLUS",
        "MLAB_TABLET_KID",
        "iQ8225",
        "iQME100",
        "F4501",
        "TAB-S1",
        "MTN_S750",
        "MT3",
        "TAB-714",
        "TAB-746",
        "iQR704",
        "MARVIE-CT4",
        "Mascom_S750",
        "Masstel_X3",
        "Masstel_X5",
        "Maxon_MX50",
        "Nitro_4X",
        "Nitro_5R",
        "Panda_7",
        "TAB-9G",
        "MTAB32_EEA",
        "meanIT-X10",
        "meanIT_K7",
        "M17QF6_3G",
        "lifetab_p831x",
        "Mengaltab_Echague_anzatech",
        "MI86",
        "S61",
        "ASTRO",
        "BEAM",
        "BERRY1",
        "BERRY_2",
        "BLINK",
        "EGO",
        "FAME",
        "FAME_DS",
        "FENDY_DS",
        "GLO",
        "HERO",
        "HERO_DS",
        "Legend",
        "PULSE_1",
        "R1PLUS_1",
        "R7_1",
        "RIO_BN",
        "RIO_RW",
        "RIO_SS",
        "RIO_ZAM",
        "RUBY",
        "SWITCH1",
        "TANGO_LITE",
        "TRENDY_LITE",
        "Titan_1",
        "ULTRA",
        "V4",
        "VENUS_G",
        "X1",
        "X4",
        "Monsterpad7",
        "falcon_umts",
        "osprey_uds",
        "pettyl",
        "thea_umtsds",
        "titan_udstv",
        "titan_umts",
        "titan_umtsds",
        "A85",
        "A87",
        "M8416",
        "M8423",
        "Movitel_M8414",
        "Movitel_M8601",
        "LEGEND_EZ",
        "LEGEND_R",
        "LEGEND_R_PLUS",
        "MPQC10",
        "ML-JI07-M7S-LITE",
        "ML-JI08-M7S-PLUS",
        "ML-JI09-M9S-GO",
        "ML-JI22-M7SQC_Plus",
        "ML-SO06-M7S-LITE-KIDPAD",
        "ML-SO06-M7sLite",
        "ML-SO07-M7S-PLUS",
        "ML-TI-MS40G",
        "ML_JI1C_M7S_PLUS",
        "ML_JI29_M9S_GO",
        "ML_JI37_M7S_LITE",
        "ML_SO0A_M10A_Lite",
        "Multilaser_E",
        "Multilaser_E_Lite",
        "Multilaser_F",
        "OBASMART_3",
        "Fusion5_F803B",
        "myA11i",
        "myA15",
        "myA17",
        "myA18",
        "myA1_Lite",
        "myA1_Plus",
        "myG1",
        "myNX1",
        "myP1",
        "myT6_DTV",
        "myWX1_Lite",
        "myXI1",
        "CANDY2",
        "NAS-400",
        "NAS-503",
        "M002Q-2",
        "NQT-1013GIQ",
        "NQT-73GIQ",
        "NQT-7W",
        "MW75QF6",
        "UMBRA",
        "Pad_10",
        "Pure_Micro",
        "Vision_Tab_10",
        "Vision_Tab_7",
        "NID-1050",
        "NID1009",
        "NID7019",
        "NID9009",
        "NID_1020",
        "NID_1055",
        "NID_7020",
        "NID_7055",
        "M002K-2",
        "M002N",
        "M002N-3T",
        "A5",
        "Neostra-R7",
        "ViewPad-Kids-7A",
        "T18",
        "Newsday_A1",
        "GO7BSC",
        "A200",
        "T7A6INC",
        "ES2_sprout",
        "RHD",
        "RKU",
        "NT-P70",
        "NT-S10",
        "PS8",
        "M5",
        "M6",
        "AT101-1118",
        "SmartJX",
        "Beeta_4_0",
        "Sigma_4_0",
        "CPH1853",
        "MouveTab7WIFI",
        "Livecore7032",
        "OV-Qualcore-1023-3G",
        "OV-Qualcore-7023-3G",
        "A50",
        "Kova-PCB-T730",
        "PH4003GO",
        "K726",
        "PB101",
        "T1000",
        "SMY-17-M07R6",
        "ETBA0604",
        "PR7RKTNF",
        "PHILCO_TP7A6",
        "PTB7PA",
        "PTB7QSG_3G",
        "TP7A4BB",
        "TP7A4N",
        "TLE732",
        "Piranha8032",
        "Earth",
        "Z518",
        "Z711",
        "Z712",
        "BDLE716_EEA",
        "BDLT107",
        "MID1048PHE",
        "MID1095PR001",
        "MID1264",
        "MIDB1048PHE",
        "MIDI109PDE",
        "MIDI163PDE",
        "MIDI70WPDE",
        "MIDS185PR",
        "MIDS2410PR001",
        "Mobility3G",
        "POMDTB002",
        "POMDTB005",
        "midcb232pr",
        "S512",
        "S532",
        "T770",
        "DRN",
        "TAB-7001-16G",
        "TAB-7293-16G",
        "HMR5510",
        "PREMIO_S50",
        "Premio",
        "S53",
        "S83",
        "CD10A7G",
        "CD80A5G",
        "HP70A1W",
        "HP70A2G",
        "HP70A7G",
        "IN39B3G",
        "JR10A1W",
        "TC70A1G",
        "TL50B9G",
        "TL52B7G",
        "K7",
        "L8",
        "L8_EEA",
        "M10_PRO",
        "M10_PRO_EEA",
        "P7",
        "P7PRO",
        "P7PRO_EEA",
        "P7_EEA",
        "T1700Q",
        "T1800Q_Plus",
        "T7014Q_Plus",
        "T9120",
        "PLT1074G",
        "PLT7774G",
        "PLT9774G",
        "Punos_10",
        "Punos_7",
        "Fire",
        "GLi_2020",
        "GLi_Lite",
        "Mark_5",
        "QMobile_XLi",
        "QSmart_Grande",
        "V2_2018",
        "i5i_2018",
        "i5i_2019",
        "i6_Metal_2018",
        "i7i_2020",
        "i8i_2019",
        "KID15",
        "KIDS01",
        "M002KID-15",
        "T1mini",
        "V5",
        "V5_Plus",
        "P6",
        "Q7_Tablet",
        "THOR",
        "Q9T9IN",
        "QT19071",
        "QT19101",
        "QT19101B",
        "QT19101K_116_EEA",
        "GLi",
        "QSmart_i5i_2019",
        "QSmart_i6i_2020",
        "Smart_HD_Pro",
        "i10_2019",
        "i10_2020",
        "i4i",
        "RC7T3G19",
        "RC7T3G21",
        "RCT6973W43R",
        "R7MAX",
        "MX101M2",
        "redway_7",
        "M10S",
        "M7Go_2019",
        "M7S",
        "M8_Go",
        "Quartzo_UP",
        "RQ-712",
        "RQ-713S",
        "Wise_Tab",
        "Wise_Tech_Wifi",
        "GO3C",
        "GO3C_Plus",
        "M5855",
        "SMB8112BK",
        "SPC_SMART_PLUS",
        "BLOCK_3",
        "BLOCK_3_mini",
        "BLOCK_MINI",
        "ST-919975",
        "ST-922081",
        "ST-922098",
        "SC-2109",
        "SC-2110",
        "SC-4317BT",
        "SC-774KT",
        "SC4009DL",
        "SC_1010JBBT",
        "SC_4317BT",
        "SC_774KT",
        "TAB7091",
        "Neon_Storm",
        "a50",
        "coreprimeltedtv",
        "degaswifi",
        "fortuna3g",
        "fortuna3gdtv",
        "fortunalte",
        "fortunave3g",
        "grandpplte",
        "gt510wifi",
        "j23g",
        "j3x3g",
        "j4corelte",
        "j5xnlte",
        "j6lte",
        "j7elte",
        "TWIFI-04",
        "TWIFI-06",
        "TWIFI-07",
        "TS10A1",
        "TS7A1",
        "SAN-8487",
        "T856G",
        "Senseit",
        "S40E_Claro_CO",
        "S40E_Claro_EC",
        "Senwa_LS5018",
        "H1s",
        "PLATINUM_VIEW2",
        "Platinum_B4",
        "Platinum_B4P",
        "Platinum_C4",
        "Platinum_D5_CA",
        "Sky_Vision2",
        "SK3401",
        "ST7150",
        "ST7150-19",
        "ST7160",
        "ST8200",
        "Atractivo",
        "MR_POTATO_HEAD",
        "PLAY_DOH",
        "SSmooth_S2_Advance",
        "T8116",
        "PT0719A",
        "PT1019A",
        "ES721",
        "WebPad1004",
        "WebPad7007",
        "WebPad_1003",
        "P7100",
        "S8-RK3368",
        "SoyMomo_Lite_V1",
        "AM801",
        "PLAY_GO",
        "STARPLUS7",
        "221",
        "Stylo_Viva",
        "TAB2",
        "TARISTAB2",
        "TARISTAB3",
        "TARISTAB4",
        "Tab2",
        "SN10016",
        "SN7016",
        "TAB781",
        "K7_KIDS",
        "S7G",
        "Senwa_S55E",
        "Z7",
        "Z9",
        "E90",
        "R40",
        "SYMPHONY_S501",
        "V128",
        "V141",
        "V94",
        "V98",
        "V99",
        "V99plus",
        "i12",
        "i18",
        "i30",
        "TAG-TABKIDS",
        "T7K-PLUS",
        "Seoul",
        "Curie",
        "Seoul",
        "GPAD702",
        "KIDS09",
        "KIDS709",
        "Q738",
        "Tab-PLAY125",
        "MID169",
        "MID225",
        "1016S",
        "1032",
        "816",
        "816x",
        "GamePad",
        "TechPad_10Z",
        "TechPad_716",
        "TechPad_9x",
        "Techpad_Kids_7",
        "Techpad_i700",
        "i700",
        "TECHR720W",
        "P10SE_EEA",
        "P10SE_ROW",
        "P80h_EEA",
        "P80h_KR",
        "P80h_ROW",
        "TECNO-BC2c",
        "TECNO-BC3",
        "TECNO-SA2S",
        "TECNO-SA7S",
        "TECNO-SC7S",
        "TEL-1013GIQA",
        "TEL-73GIQA",
        "TF5X",
        "TP-MDM107",
        "Telemor_T8408",
        "HERO10RK_EEA",
        "TEO10",
        "TEO10A1BK32",
        "TEO7RK",
        "TIS001C",
        "V500",
        "770N",
        "TM-MID1010",
        "T255",
        "KID-Tab-7-S03_EEA",
        "TTfone_TT20",
        "X701",
        "astar-y3",
        "Monsterpad_3G",
        "Princess",
        "Princess_3G",
        "TurbokidsP",
        "TurbokidsS5",
        "Turbokids_Star",
        "S5",
        "Turbopad1016NEW",
        "D10",
        "D7PRO",
        "UC_TK03",
        "7A_Plus",
        "8A_Plus_eea",
        "UNONU_U4001",
        "UNONU_W57A",
        "UT3G",
        "W55G",
        "S12_classic",
        "S7-classic",
        "E10",
        "N10",
        "N7",
        "N8",
        "TAB0001NG",
        "S7",
        "S7_EEA",
        "S8",
        "S8_EEA",
        "VANKYO_S8",
        "VANKYO_S8_EEA",
        "Vankyo_S10_EEA",
        "Z1",
        "Z1_EEA",
        "Z4",
        "Z4_EEA",
        "Vega_Q7128",
        "VEIDOO_T8",
        "CX-508",
        "AdaGo",
        "MELTEM",
        "VI86",
        "VI87",
        "VT701",
        "PVT-8-A50-R1",
        "FUN_S1",
        "1807",
        "1816",
        "1820",
        "1901",
        "1904",
        "1906",
        "1907",
        "1933",
        "2023",
        "2036",
        "VIWA_V10",
        "VIWA_V20",
        "VIZ070TAB811BLU",
        "VIZ070TAB811PNK",
        "VIZ101TAB811BLK",
        "v7",
        "PAD-7",
        "PAD-7-KIDS",
        "PAD-7-V5",
        "Vue7LV",
        "HT0704W08",
        "Koral_10W3",
        "WG-7650",
        "T10",
        "Primo_D9",
        "Primo_G8i",
        "Avengers",
        "DC_Comics_G9",
        "Westgate-T801",
        "W10TWF19",
        "W7T3G19",
        "W7TBL19",
        "W7TPK19",
        "W7TWF19",
        "M10_Lite",
        "W-K130",
        "W-K211",
        "W-K360",
        "W-K380",
        "W-K420",
        "W_K101",
        "W_K101S",
        "W_K120",
        "WINDS-T3",
        "H10",
        "H10_US",
        "H7",
        "H7_US",
        "H8_US",
        "TS10",
        "TS10_EEA",
        "TS7",
        "TS7_EEA",
        "K72P",
        "IRA07",
        "IRA_S1",
        "Wopad-Kids7Q",
        "SQ733",
        "ACE",
        "Tab_31",
        "Hope7_Max",
        "JOY10_Mate",
        "JOY8_Mate",
        "KIDS_TAB",
        "Kids7_Pro",
        "AMBER_KIDS",
        "Proton_Amber_HD",
        "X-ViewTablet10",
        "X-ViewTablet7",
        "T702A",
        "T702E_EEA",
        "XGT_EEA",
        "tiare",
        "tissot_sprout",
        "KT-755M",
        "TAB_101",
        "Y103_EEA",
        "YUNTAB-Q88",
        "X8_EEA",
        "LIV1",
        "C-601",
        "ZLINE_Z_742",
        "P731F20",
        "P731F30",
        "P731F50",
        "P731K30",
        "P840F14",
        "ZTE_V97L",
        "JH786",
        "Zatec_Zplay",
        "TBQG1038",
        "TBQG738",
        "TBQG838",
        "K70",
        "K70_EEA",
        "K78",
        "K78_EEA",
        "K79",
        "ULTRA",
        "Z101G",
        "ZKIDS",
        "AKUS_Z1",
        "COVET_PRO",
        "STELLAR_M1",
        "M753",
        "AF9030",
        "iM319",
        "K2",
        "MAX10",
        "MAX10-1",
        "Slide_Dazzle_3500",
        "Slide_Skye_03",
        "CMP826",
        "CMP828",
        "CMP834",
        "CMP837",
        "CMP838",
        "ITELL_K3102N",
        "ITELL_K3500N",
        "ITELL_K3800Q",
        "KIDS_TAB_6",
        "KIDS_TAB_7",
        "MISA",
        "X_RAINBOW",
        "T7L",
        "T7W",
        "X77",
        "Y57",
        "Y57P",
        "iRULU_Y57",
        "STREAM7",
        "K1S",
        "i7",
        "10_1Q205",
        "7Q204",
        "SENCOR_7Q105",
        "TM-5075",
        "Unitel_Smart_1",
        "v7-EEA"
    };



    /**
     * Packs one SDK callback into a ds_map {id:"iron_source", type, action, sta} and raises it as
     * an async social event in the game. For example, a failed interstitial load sends type
     * "inter", action "load", sta 0. Callers pass 1 for success and 0 for failure.
     */
    public static void send_event(final String type, final String act, final int status)
    {

        // Posted to the UI handler because SDK listeners may call this from their own threads, so
        // each event is created from one thread in posting order.
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                int dsMapIndex = RunnerJNILib.jCreateDsMapTs(null, null, null);
                RunnerJNILib.DsMapAddStringTs(dsMapIndex, "id", "iron_source");
                RunnerJNILib.DsMapAddStringTs(dsMapIndex, "type", type);
                RunnerJNILib.DsMapAddStringTs(dsMapIndex, "action", act);
                RunnerJNILib.DsMapAddDoubleTs(dsMapIndex, "sta", status);
                // Hands the filled map to the runner, which fires it as an event of type
                // EVENT_OTHER_SOCIAL.
                RunnerJNILib.CreateAsynEventWithDSMapTs(dsMapIndex, EVENT_OTHER_SOCIAL);
            }
        });
    }

    /**
     * Compares Build.DEVICE with each bad_boards entry by exact, case-sensitive equals and stops
     * at the first match. "Fire" matches but "fire" does not. Entries that appear twice make no
     * difference to the result.
     */
    public static boolean is_bad_board()
    {
        String device = Build.DEVICE;
        for (String board : bad_boards)
        {
            if (board.equals(device))
                return true;
        }
        return false;
    }

    /**
     * Static bridge to the private log method. A null instance throws NullPointerException.
     */
    public static void logMessage(gm_iron_source instance, String message)
    {
        instance.log(message);
    }

    /**
     * Logs at info level under TAG with an "IronSource: " prefix.
     */
    private void log(String message)
    {
        Log.i(TAG, "IronSource: " + message);
    }

    /**
     * Reads the IAB TCF purpose-consent string that the consent form stores in default
     * SharedPreferences, and treats consent as given only if no character is '0'. For example,
     * "1111111111" gives true and "1101" gives false at index 2. A missing or empty string gives
     * true.
     */
    public boolean read_consent()
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RunnerActivity.CurrentActivity);
        String storedVendorConsents = prefs.getString("IABTCF_PurposeConsents", "");
        log("Consent status = " + storedVendorConsents);
        // Any character other than '0' counts as granted, so only an explicit '0' denies consent.
        for (int i = 0; i < storedVendorConsents.length(); i++)
        {
            if (storedVendorConsents.charAt(i) == '0')
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks the consent SDK for the current status and acts on it in the success listener. UNKNOWN
     * (0) and REQUIRED (2) show the form, NOT_REQUIRED (1) starts ads without consent data, and
     * OBTAINED (3) starts ads or updates consent after a reset. Failures and form dismissals call
     * this method again, so it keeps cycling until the status is 1 or 3.
     */
    public void check_GDPR()
    {
        // Only adult mode runs a consent check. Child mode goes straight to iron_init from
        // ironsource_init.
        if (adult == 0)
        {
            log("cant check gdpr please select adult mode");
            return;
        }
        // Debug settings built with nothing set on the builder.
        final ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(RunnerActivity.CurrentActivity).build();

        final ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        // Requests are made as not under the age of consent, since only adult mode reaches this
        // point.
        paramsBuilder.tagForUnderAgeOfConsent = false;
        paramsBuilder.consentDebugSettings = debugSettings;
        final ConsentRequestParameters params = new ConsentRequestParameters(paramsBuilder);
        // A fresh consent-information object for the current activity, stored in the field that
        // both listeners and reset_consent cast and read.
        consentInformation = zza.a(RunnerActivity.CurrentActivity).b();
        final RunnerActivity activity = RunnerActivity.CurrentActivity;
        final ConsentInformation.OnConsentInfoUpdateSuccessListener onSuccessListener = new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public void onConsentInfoUpdateSuccess() {
                // The listener re-reads the field when it fires, so it uses whatever object the
                // latest check_GDPR assigned.
                zzj consentInformation = (zzj) gm_iron_source.this.consentInformation;
                // Consent status is read from the consent SDK's stored state
                boolean updateRequested;
                // Reads f under the lock on d, the same lock used when f is written in this method
                // and in reset_consent.
                synchronized (consentInformation.d) {
                    updateRequested = consentInformation.f;
                }
                int consentStatus;
                // While f is false the status is taken as 0, which leads to the form path.
                if (!updateRequested) {
                    consentStatus = 0;
                } else {
                    zzap store = consentInformation.a;
                    // Reads the stored consent_status with a default of 0. A value removed by
                    // reset_consent therefore also leads to the form path.
                    consentStatus = store.b.getInt("consent_status", 0);
                }
                // The nested branches handle 0, then 1, then 2, then 3. Any other status sets
                // nothing and starts nothing.
                if (consentStatus != 0) {
                    if (consentStatus != 1) {
                        if (consentStatus != 2) {
                            // In the obtained case after a reset, resetConsent is cleared without
                            // calling iron_init again, and the new answer goes to the ad SDK as
                            // iron_init passes the first. reset_consent only runs once initialized
                            // is true, so iron_init has already run.
                            if (consentStatus == 3) {
                                is_es_user = true;
                                logMessage(gm_iron_source.this,"OBTAINED: it is ES user");
                                if (!resetConsent)
                                    iron_init();
                                else {
                                    resetConsent = false;
                                    // Reads the TCF string again so the running SDK gets the
                                    // answer just given in the form.
                                    IronSource.setConsent(read_consent());
                                    logMessage(gm_iron_source.this,"reset consent successfuly new consent updated");
                                }
                            }
                        } else {
                            // REQUIRED shows the form without starting ads. Ads start only when
                            // the check that follows the form's dismissal sees OBTAINED.
                            is_es_user = true;
                            showForm();
                            if (resetConsent)
                                logMessage(gm_iron_source.this,"show form after reset consent");
                            logMessage(gm_iron_source.this,"REQUIRED: it is ES user");
                        }
                    } else {
                        // NOT_REQUIRED marks the user as outside the consent region. Right after a
                        // reset it only logs, and resetConsent stays set.
                        is_es_user = false;
                        logMessage(gm_iron_source.this,"NOT_REQUIRED: it is not ES user");
                        if (!resetConsent)
                            iron_init();
                        else {
                            logMessage(gm_iron_source.this,"after reset consent user not eu user");
                        }
                    }
                } else {
                    // UNKNOWN is treated the same as REQUIRED: the user is flagged and the form is
                    // shown.
                    is_es_user = true;
                    showForm();
                    if (resetConsent)
                        logMessage(gm_iron_source.this,"show form after reset consent");
                    logMessage(gm_iron_source.this,"UNKNOWN: it is ES user");
                }
            }
        };
        // On any request failure, check_GDPR runs again after 30000 ms on the shared timer, with
        // no limit on retries.
        final ConsentInformation.OnConsentInfoUpdateFailureListener onFailureListener = new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public void onConsentInfoUpdateFailure(FormError formError) {
                logMessage(gm_iron_source.this,"fail chec gdpr");
                time.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        check_GDPR();
                    }
                }, 30000);
            }
        };

        {
            // Sets f to true before the request runs, so the success listener reads the stored
            // status rather than defaulting to 0.
            zzj consentInformation = (zzj) this.consentInformation;
            synchronized (consentInformation.d) {
                consentInformation.f = true;
            }
            {
                // Builds the update task from the request and both listeners and runs it on b's
                // executor. The result comes back only through the listeners.
                zzq infoUpdate = new zzq(consentInformation.b, activity, params, onSuccessListener, onFailureListener);
                consentInformation.b.executor.execute(infoUpdate);
            }
        }
    }


    /**
     * Loads the consent form and shows it. When the user dismisses it, check_GDPR runs again to
     * read the new status. If no form can be built or loading fails, the failure listener
     * schedules check_GDPR after 30 s. It must be called on the main thread; any other thread gets
     * IllegalStateException instead of a form.
     */
    public void showForm()
    {
        final RunnerActivity activity = RunnerActivity.CurrentActivity;


        final UserMessagingPlatform.OnConsentFormLoadSuccessListener onFormLoadSuccessListener = new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
            @Override
            public void onConsentFormLoadSuccess(ConsentForm form) {
                // The activity is read again when loading finishes, so the form is shown on
                // whichever activity is current at that time.
                final RunnerActivity activity = RunnerActivity.CurrentActivity;
                final ConsentForm.OnConsentFormDismissedListener onDismissedListener = new ConsentForm.OnConsentFormDismissedListener() {
                    @Override
                    public void onConsentFormDismissed(FormError formError) {
                        // Dismissal does not read the answer itself. The new check reads the
                        // stored status and then calls iron_init or updates consent.
                        check_GDPR();
                    }
                };
                zzbb consentForm = (zzbb) form;
                // Shows the loaded form on the activity and attaches the dismissal listener.
                consentForm.a(activity, onDismissedListener);
            }
        };
        final UserMessagingPlatform.OnConsentFormLoadFailureListener onFormLoadFailureListener = new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
            @Override
            public void onConsentFormLoadFailure(FormError formError) {
                // Loading failures wait 30000 ms on the shared timer and then run the whole status
                // check again, not just the form load.
                logMessage(gm_iron_source.this,"Error show form");
                time.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        check_GDPR();
                    }
                }, 30000);

            }
        };
        final zzbn forms = zza.a(activity).c();
        // The form loader may only be used from the main looper, so the thread is checked first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            final zzbp formData = forms.c.get();
            // With no form data, a FormError is built and passed to the same failure listener, so
            // this case also ends in the 30 s retry.
            if (formData == null) {
                onFormLoadFailureListener.onConsentFormLoadFailure(new zzg(3, "No available form can be built.").a());
                return;
            }
            // Creates a loader, gives it the form data, then builds and loads the form. The result
            // goes to the two listeners above.
            zzav loader = forms.a.zza();
            loader.a(formData);
            loader.zzb_3().a().b(onFormLoadSuccessListener, onFormLoadFailureListener);

        } else {
            throw new IllegalStateException("Method must be call on main thread.");
        }
    }


    /**
     * Reads the AppMetrica key from the extension options and warms up WebView on a new thread. It
     * then posts the rest to the UI thread in a fixed order: host layout, privacy metadata and
     * consent, listeners, IronSource.init, AppMetrica activation, and finally initialized.
     * Metadata and consent are set before init so the SDK starts with them.
     */
    public void iron_init()
    {
        final String appToken_yandex = RunnerJNILib.extOptGetString("IronSource_Mediation","Android_yandex_code");

        new Thread() {
            @Override
            public void run() {

                try {
                    // If the class cannot be loaded, the exception is caught and logged, and
                    // initialization continues without the warm-up.
                    Class.forName("android.webkit.WebSettings");
                    logMessage(gm_iron_source.this,"Start preload webview service");

                    // Asking for the default user agent makes WebView load on this worker thread
                    // instead of later on the UI thread.
                    WebSettings.getDefaultUserAgent(RunnerJNILib.ms_context);

                    logMessage(gm_iron_source.this,"Finish preload webview service");
                } catch (Exception e) {
                    logMessage(gm_iron_source.this,"web settings not exist");
                }

                // View changes and SDK setup happen on the UI thread through the runner's handler.
                RunnerActivity.ViewHandler.post(new Runnable()
                {
                    public void run()
                    {
                        // Adds a MATCH_PARENT RelativeLayout on top of the activity content.
                        // Banners are added to it, which lets them be aligned to any screen edge.
                        ViewGroup mainLayout = RunnerActivity.CurrentActivity.findViewById(android.R.id.content);
                        relativeBanner = new RelativeLayout(RunnerActivity.CurrentActivity);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        mainLayout.addView(relativeBanner, params);

                        String code = key;
                        // Only the last four characters of the key are logged.
                        Log.d(TAG, "IronSource initialize with code: " + code.substring(code.length() - 4));
                        // Only exactly 1 selects adult settings. Any other value, such as 0 or 2,
                        // takes the child branch.
                        if (adult == 1)
                        {
                            logMessage(gm_iron_source.this, "adult mode set to initialize");
                            // Adult-mode metadata marks the user as not child-directed and not
                            // age-restricted for the listed networks, and sets do_not_sell to
                            // true.
                            IronSource.setMetaData("is_deviceid_optout", "false");
                            IronSource.setMetaData("is_child_directed", "false");
                            IronSource.setMetaData("AdMob_TFCD", "false");
                            IronSource.setMetaData("AdMob_TFUA", "false");
                            IronSource.setMetaData("InMobi_AgeRestricted", "false");
                            IronSource.setMetaData("UnityAds_coppa", "false");
                            IronSource.setMetaData("do_not_sell", "true");

                            // Consent is passed to the SDK only for users the consent check
                            // flagged. Others start without a consent call.
                            if (is_es_user)
                            {
                                // For example, a stored TCF string "1111111111" leads to
                                // setConsent(true), and one containing any '0' leads to
                                // setConsent(false).
                                if (read_consent())
                                {
                                    logMessage(gm_iron_source.this, "user accept consent set to sdk true");
                                    IronSource.setConsent(true);
                                }
                                else
                                {
                                    logMessage(gm_iron_source.this, "user decline consent set to sdk false");
                                    IronSource.setConsent(false);
                                }
                            }
                            else
                            {
                                logMessage(gm_iron_source.this, "it`s not es user initialize withot consent config");
                            }
                        }
                        else
                        {
                            logMessage(gm_iron_source.this, "child mode set to initialize");
                            // Child mode sets device-id opt-out, child-directed and family
                            // self-certification metadata and never calls setConsent.
                            IronSource.setMetaData("is_deviceid_optout", "true");
                            IronSource.setMetaData("is_child_directed", "true");
                            IronSource.setMetaData("Google_Family_Self_Certified_SDKS", "true");
                        }

                        // Registers this object so each paid impression reaches
                        // onImpressionSuccess.
                        IronSource.addImpressionDataListener(gm_iron_source.this);
                        // Each interstitial callback becomes an "inter" event with action load,
                        // show, click or close, and sta 1 or 0. Opening is only logged.
                        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
                            @Override
                            public void onAdReady(AdInfo adInfo) {
                                Log.d(TAG, "onInterstitialAdReady");
                                send_event("inter", "load", 1);

                            }

                            @Override
                            public void onAdLoadFailed(IronSourceError ironSourceError) {
                                Log.d(TAG, "onInterstitialAdLoadFailed " + ironSourceError);
                                send_event("inter", "load", 0);

                            }

                            @Override
                            public void onAdOpened(AdInfo adInfo) {
                                Log.d(TAG, "onInterstitialAdOpened");
                            }

                            @Override
                            public void onAdShowSucceeded(AdInfo adInfo) {
                                Log.d(TAG, "onInterstitialAdShowSucceeded");
                                send_event("inter", "show", 1);
                            }

                            @Override
                            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                                Log.d(TAG, "onInterstitialAdShowFailed");
                                send_event("inter", "show", 0);
                            }

                            @Override
                            public void onAdClicked(AdInfo adInfo) {
                                Log.d(TAG, "onInterstitialAdClicked");
                                send_event("inter", "click", 1);
                                // Records that an interstitial was clicked.
                                click = true;
                            }

                            @Override
                            public void onAdClosed(AdInfo adInfo) {
                                send_event("inter", "close", 1);

                                Log.d(TAG, "onInterstitialAdClosed");
                            }
                        });

                        // Rewarded callbacks become "reward" events. Availability also updates
                        // rewardLoad, and a granted reward is sent with action "congrat", separate
                        // from "close".
                        IronSource.setLevelPlayRewardedVideoListener(new LevelPlayRewardedVideoListener() {
                            @Override
                            public void onAdAvailable(AdInfo adInfo) {

                                send_event("reward", "load", 1);
                                rewardLoad = true;
                            }

                            @Override
                            public void onAdUnavailable() {
                                send_event("reward", "load", 0);
                                rewardLoad = false;
                            }

                            @Override
                            public void onAdOpened(AdInfo adInfo) {
                                send_event("reward", "show", 1);
                                Log.d(TAG, "onRewardedVideoAdOpened");
                            }

                            @Override
                            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                                send_event("reward", "show", 0);
                            }

                            @Override
                            public void onAdClicked(Placement placement, AdInfo adInfo) {
                                send_event("reward", "click", 1);

                            }

                            @Override
                            public void onAdRewarded(Placement placement, AdInfo adInfo) {
                                send_event("reward", "congrat", 1);

                            }

                            @Override
                            public void onAdClosed(AdInfo adInfo) {
                                send_event("reward", "close", 1);

                                Log.d(TAG, "onRewardedVideoAdOpened");
                            }
                        });

                        // Starts the ad SDK with the stored key, and then activates AppMetrica
                        // with the key read from the extension options.
                        IronSource.init(RunnerActivity.CurrentActivity, key);
                        AppMetricaConfig config = AppMetricaConfig.newConfigBuilder(appToken_yandex).build();
                        AppMetrica.activate(RunnerActivity.CurrentActivity, config);
                        // Set last, so the gated methods run only once the layout, listeners and
                        // SDK are ready.
                        initialized = true;
                    }
                });

            }
        }.start();
    }

    /**
     * Game-facing entry point. On a blocklisted device it returns before storing the key or mode,
     * so initialized stays false and every gated call does nothing. adult_mode 1 goes through the
     * consent check. Any other value starts ads at once in child mode.
     */
    public void ironsource_init(String appKey, double adult_mode) {

        if (is_bad_board())
        {
            log("Bad device detected. Ads will be disabled!");
            return;
        }
        log("start initialize ironsource");
        adult = adult_mode;
        key = appKey;

        if (adult_mode == 1)
        {
            log("start initialize adult mode");
            check_GDPR();
        }
        else
        {
            log("start initialize child mode");
            iron_init();
        }
    }

    /**
     * Only writes the name and params to the log.
     */
    public void reportEvent_ext(String name, String params) {
        log("$$ads " + name + ":" + params);
    }

    /**
     * Casts the game's double to int, so 1.9 becomes 1 (shown) and 0.9 becomes 0 (hidden). Any
     * value other than 1 hides the banner. Runs on the UI thread and does nothing before
     * initialization or when no banner exists.
     */
    public void set_banner_vis(final double val) {

        final int vis = (int) val;

        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {

                if (!initialized){
                    return;
                }
                if (mIronSourceBannerLayout != null) {
                    if (vis == 1) {
                        visible = 1;
                        mIronSourceBannerLayout.setVisibility(View.VISIBLE);
                    } else
                    {

                        visible = 0;
                        mIronSourceBannerLayout.setVisibility(View.GONE);
                    }
                }
            }
        });


    }

    /**
     * Replaces any existing banner with a new standard BANNER-size one in relativeBanner and
     * starts loading it. It has no alignment rules, so it sits at the top-left until
     * set_banner_pos is called. Load results reach the game as "banner" events.
     */
    public void add_banner()
    {
        RunnerActivity.ViewHandler.post(new Runnable()
        {
            public void run()
            {
                if (!initialized){
                    return;
                }
                ViewGroup mainLayout = relativeBanner;

                // The old banner is removed from the host and destroyed before the new one is
                // created, so at most one banner exists at a time.
                if (mIronSourceBannerLayout != null) {
                    if(mainLayout != null)
                    mainLayout.removeView(mIronSourceBannerLayout);
                    IronSource.destroyBanner(mIronSourceBannerLayout);
                    mIronSourceBannerLayout = null;
                }

                mIronSourceBannerLayout = IronSource.createBanner(RunnerActivity.CurrentActivity, ISBannerSize.BANNER);

                // Blocks focus on the banner's children, so the ad view cannot take input focus.
                mIronSourceBannerLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Index 0 makes the banner the host's first child, drawn beneath any later
                // children.
                mainLayout.addView(mIronSourceBannerLayout,0, params);

                if (mIronSourceBannerLayout != null) {

                    mIronSourceBannerLayout.setLevelPlayBannerListener(new LevelPlayBannerListener() {
                        // Each banner gets its own listener, so this flag marks the first load of
                        // that banner only.
                        private boolean loaded;

                        @Override
                        public void onAdLoaded(AdInfo adInfo)
                        {
                            Log.d(TAG, "onBannerAdLoaded");
                            // A freshly loaded banner starts hidden. The game must call
                            // set_banner_vis(1) to show it. Its automatic reloads keep what the game set.
                            if (!loaded && mIronSourceBannerLayout != null)
                                mIronSourceBannerLayout.setVisibility(View.GONE);
                            banner_load = true;
                            if (!loaded)
                                visible = 0;
                            loaded = true;
                            logMessage(gm_iron_source.this,"BANNER LOADED!");
                            send_event("banner", "load", 1);
                        }

                        @Override
                        public void onAdLoadFailed(IronSourceError error)
                        {
                            Log.d(TAG, "onBannerAdLoadFailed " + error);
                            // A failure hides the banner state only if nothing has loaded or the
                            // banner is gone. A failed reload of a showing banner keeps visible as
                            // it was.
                            if (!banner_load || mIronSourceBannerLayout == null)
                            {
                                visible = 0;
                            }
                            send_event("banner", "load", 0);
                        }

                        @Override
                        public void onAdClicked(AdInfo adInfo)
                        {
                            send_event("banner", "click", 1);
                            logMessage(gm_iron_source.this,"onBannerAdClicked");
                        }

                        @Override
                        public void onAdScreenPresented(AdInfo adInfo) { Log.d(TAG, "onBannerAdScreenPresented");
                        }

                        @Override
                        public void onAdScreenDismissed(AdInfo adInfo) { Log.d(TAG, "onBannerAdScreenDismissed");
                        }

                        @Override
                        public void onAdLeftApplication(AdInfo adInfo) {
                            Log.d(TAG, "onBannerAdLeftApplication");
                        }
                    });
                    IronSource.loadBanner(mIronSourceBannerLayout);
                }
            }
        });
    }

    /**
     * Returns 1 only when the SDK is initialized, a banner exists, the game last set it visible
     * and a load has succeeded. Otherwise it returns 0. It reads the fields on the calling thread
     * without posting.
     */
    public double banner_onDisplay()
    {
        if (!initialized){
            return 0.0;
        }
        if (mIronSourceBannerLayout != null)
        {
            if(visible == 1 && banner_load)
            {
                return 1;
            }
        }
        return 0;
    }
    /**
     * Returns 1 once add_banner has created a banner, even before it has loaded.
     */
    public double banner_exist()
    {
        if (!initialized){
            return 0.0;
        }
        if (mIronSourceBannerLayout != null)
        {
            return 1;
        }
        else
        {
            return 0;
        }
    }

    /**
     * x 1 aligns right, 2 centers horizontally and 3 aligns left. y 4 aligns top and 5 aligns
     * bottom. Other values add no rule, which leaves that axis at the left or top. For example,
     * (2, 5) gives bottom-center.
     */
    public void set_banner_pos(double x, double y)
    {
        final int xPos = (int)x;
        final int yPos = (int)y;

        RunnerActivity.ViewHandler.post(new Runnable()
        {
            public void run()
            {
                if (!initialized){
                    return;
                }
                if (mIronSourceBannerLayout != null)
                {
                    int adWidth = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    int adHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    // New LayoutParams replace the old ones entirely, so each call starts from no
                    // rules.
                    RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(adWidth, adHeight);


                    switch (xPos)
                    {
                        case 1: p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                        break;
                        case 2: p.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                            break;
                        case 3: p.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                            break;
                    }
                    switch (yPos)
                    {
                        case 4: p.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                            break;
                        case 5: p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                            break;
                    }
                    mIronSourceBannerLayout.setLayoutParams(p);
                    mIronSourceBannerLayout.requestLayout();

                }
            }
        });
    }


    /**
     * Returns the stored visible flag only while a banner exists, otherwise 0.
     */
    public double get_banner_vis()
    {
        if (!initialized)
        {
            return 0;
        }
        if (mIronSourceBannerLayout != null)
        {
            return visible;
        }
        else
        {
            return 0;
        }
    }


    /**
     * A 320 dp width converted to pixels. For example, density 2.0 gives 640. It does not depend
     * on initialization or on a banner existing.
     */
    public double get_banner_width() {
        DisplayMetrics metrics = RunnerJNILib.ms_context.getResources().getDisplayMetrics();
        float density = metrics.density;
        return 320 * density;
    }
    /**
     * A 50 dp height in pixels. For example, density 2.0 gives 100.
     */
    public double get_banner_height() {
        DisplayMetrics metrics = RunnerJNILib.ms_context.getResources().getDisplayMetrics();
        float density = metrics.density;
        return 50 * density;
    }

    /**
     * Removes and destroys the current banner on the UI thread and clears banner_load.
     * get_banner_vis then reports 0 because the banner is null, even though visible keeps its old
     * value.
     */
    public void delete_banner() {
        RunnerActivity.ViewHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!initialized)
                {
                    return;
                }
                ViewGroup mainLayout = relativeBanner;
                if (mIronSourceBannerLayout != null) {
                    if(mainLayout != null)
                    mainLayout.removeView(mIronSourceBannerLayout);
                    IronSource.destroyBanner(mIronSourceBannerLayout);
                    mIronSourceBannerLayout = null;
                    banner_load = false;
                }
            }
        });
    }

    /**
     * Asks the SDK directly and logs the result. It does not check initialized.
     */
    public double reward_check()
    {
        if (IronSource.isRewardedVideoAvailable() == true)
        {
            log("reward is available ");
            return 1;
        }
        log("reward isn`t available ");
        return 0;
    }

    /**
     * Runs on the caller's thread without posting. An empty name shows the default placement, and
     * a null name throws NullPointerException.
     */
    public void reward_show(String placement_name)
    {
        if (reward_check() == 1)
        {
            if (placement_name.equals(""))
                IronSource.showRewardedVideo();
            else
            {
                Log.i(TAG, "Ironsource placement show :" + placement_name);
                IronSource.showRewardedVideo(placement_name);
            }
        }
    }

    /**
     * Sets a hide_view flag on the current activity by reflection, then shows the interstitial on
     * the UI thread. An empty placement name uses the default placement.
     */
    public void show_inter(final String placement_name)
    {
        RunnerActivity.ViewHandler.post(new Runnable()
        {
            public void run()
            {
                if (!initialized)
                {
                        return;
                }
                logMessage(gm_iron_source.this, "show_inter");
                try
                {
                    // getDeclaredField finds only fields declared on the activity's own runtime
                    // class, not inherited ones. If the field is missing or cannot be set, the
                    // error is logged and the ad is still shown.
                    Field f = RunnerActivity.CurrentActivity.getClass().getDeclaredField("hide_view");
                    f.set(RunnerActivity.CurrentActivity,Boolean.valueOf(true));
                }
                catch (Exception e)
                {
                    Log.e(TAG, "Failed to set hide_view.");
                }
                if (placement_name.equals(""))
                    IronSource.showInterstitial();
                else
                {
                    Log.i(TAG, "Ironsource placement show :" + placement_name);
                    IronSource.showInterstitial(placement_name);
                }
            }
        });
    }

    /**
     * The load result comes back through onAdReady or onAdLoadFailed as an "inter" "load" event.
     */
    public void load_inter()
    {
        RunnerActivity.ViewHandler.post(new Runnable()
        {
            public void run()
            {
                if (!initialized)
                {
                        return;
                }
                logMessage(gm_iron_source.this, "load_inter");
                IronSource.loadInterstitial();
            }
        });
    }

    /**
     * Clears the stored consent so the form is shown again. It works only after initialization and
     * only for users flagged by the consent check. It sets resetConsent, wipes the consent SDK's
     * stored data, sets f to false, and re-runs check_GDPR after 3000 ms.
     */
    public void reset_consent()
    {
        if (!initialized)
        {
            return;
        }
        if (!is_es_user)
        {
            log("can`t resete it isn`t es user");
            return;
        }
        log("reset consent");
        resetConsent = true;
        // Clears the consent SDK's stored state so consent is requested again
        final zzj consentInformation = (zzj) this.consentInformation;
        // Clears the cached state, then removes stored_info, consent_status and consent_type from
        // the store's preferences. The next check_GDPR therefore reads status 0 and shows the
        // form.
        consentInformation.c.c.set(null);
        zzap store = consentInformation.a;
        zzco.b(store.a, store.c);
        store.c.clear();
        store.b.edit().remove("stored_info").remove("consent_status").remove("consent_type").apply();
        // Written under the same lock check_GDPR uses. check_GDPR sets it back to true before its
        // request runs.
        synchronized (consentInformation.d) {
            consentInformation.f = false;
        }
        time.schedule(new TimerTask() {
            @Override
            public void run() {
                check_GDPR();
            }
        }, 3000);
    }

    /**
     * Forwards each impression's revenue, in USD, to AppMetrica as an AdRevenue and to Firebase as
     * an ad_impression event. Both carry the network, ad unit and instance name. The AppMetrica
     * record uses a fixed placement "noone" and a fixed two-entry payload. A null impression is
     * ignored. A null revenue would throw while unboxing.
     */
    @Override
    public void onImpressionSuccess(ImpressionData impressionData)
    {
        if (impressionData == null) return;
        Log.i(TAG, "AD_IMPRESSION");
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(RunnerActivity.CurrentActivity);
        Log.i(TAG, "IronSource: impression");
        Map <String, String > arbitraryParams = new HashMap < > ();
        arbitraryParams.put("payload_key_1", "payload_value_1");
        arbitraryParams.put("payload_key_2", "payload_value_2");
        // new BigDecimal(double) keeps the exact binary value, so a revenue of 0.1 becomes
        // 0.1000000000000000055511151231257827… rather than 0.1.
        AdRevenue adRevenue = AdRevenue.newBuilder( new BigDecimal(impressionData.getRevenue().doubleValue()),
                        Currency.getInstance("USD")).withAdNetwork(impressionData.getAdNetwork()).withAdPlacementId("noone")
                        .withAdPlacementName("noone").withAdUnitId(impressionData.getAdUnit()).withAdUnitName(impressionData.getInstanceName())
                        .withPrecision(impressionData.getPrecision()).withPayload(arbitraryParams).build();
        Bundle bundle = new Bundle();
        bundle.putString("ad_platform", "ironSource");
        bundle.putString("ad_source", impressionData.getAdNetwork());
        bundle.putString("ad_format", impressionData.getAdUnit());
        bundle.putString("ad_unit_name", impressionData.getInstanceName());
        bundle.putString("currency", "USD");
        bundle.putDouble("value", impressionData.getRevenue());
        // Logs the event through the analytics object's task queue, with the bundle built above as
        // its parameters.
        zzef firebaseAnalytics = mFirebaseAnalytics.a;
        firebaseAnalytics.b(new LogEventTask(firebaseAnalytics, null, "ad_impression", bundle, false));
        AppMetrica.reportAdRevenue(adRevenue);
    }

    /**
     * Runs the runner's own pause handling first, then tells IronSource the activity is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(RunnerActivity.CurrentActivity);
    }


    /**
     * Runs the runner's own resume handling first, then tells IronSource the activity is back.
     */
    @Override
    public void onResume() {
        super.onResume();
        IronSource.onResume(RunnerActivity.CurrentActivity);
    }

}
