package com.evvavia.app;

public final class R {

  private R() {}

  public static final class color {
    public static int bg = 0x7f060021;

    public static int bg_2 = 0x7f060022;

    public static int black = 0x7f060023;

    public static int border = 0x7f060024;

    public static int card = 0x7f06002f;

    public static int chip_text = 0x7f060034;

    public static int ic_launcher_background = 0x7f06006c;

    public static int indigo = 0x7f06006d;

    public static int live_red = 0x7f06006e;

    public static int muted = 0x7f0602fd;

    public static int nav_item = 0x7f0602fe;

    public static int orange = 0x7f060302;

    public static int orange_dark = 0x7f060303;

    public static int orange_light = 0x7f060304;

    public static int orange_soft = 0x7f060305;

    public static int scrim = 0x7f060310;

    public static int splash_bg = 0x7f060315;

    public static int surface = 0x7f060316;

    public static int surface_2 = 0x7f060317;

    public static int teal = 0x7f06031e;

    public static int teal_light = 0x7f06031f;

    public static int text = 0x7f060320;

    public static int text_2 = 0x7f060321;

    public static int white = 0x7f060324;

    private color() {}
  }

  public static final class dimen {
    public static int gutter = 0x7f0700b6;

    public static int poster_w = 0x7f07033f;

    public static int radius = 0x7f070340;

    private dimen() {}
  }

  public static final class drawable {
    public static int bg_action_on = 0x7f080079;

    public static int bg_avatar = 0x7f08007a;

    public static int bg_avatar_ring = 0x7f08007b;

    public static int bg_avatar_square = 0x7f08007c;

    public static int bg_badge_dark = 0x7f08007d;

    public static int bg_badge_new = 0x7f08007e;

    public static int bg_bottom_nav = 0x7f08007f;

    public static int bg_button_dark = 0x7f080080;

    public static int bg_button_orange = 0x7f080081;

    public static int bg_card = 0x7f080082;

    public static int bg_chat_float = 0x7f080083;

    public static int bg_chat_me = 0x7f080084;

    public static int bg_chat_other = 0x7f080085;

    public static int bg_chip = 0x7f080086;

    public static int bg_cover_default = 0x7f080087;

    public static int bg_ep_current = 0x7f080088;

    public static int bg_ep_num = 0x7f080089;

    public static int bg_header = 0x7f08008a;

    public static int bg_input = 0x7f08008b;

    public static int bg_live = 0x7f08008c;

    public static int bg_mini_btn = 0x7f08008d;

    public static int bg_mini_player = 0x7f08008e;

    public static int bg_nav_active = 0x7f08008f;

    public static int bg_player_box = 0x7f080090;

    public static int bg_post_card = 0x7f080091;

    public static int bg_poster = 0x7f080092;

    public static int bg_round_orange = 0x7f080093;

    public static int bg_scrim_bottom = 0x7f080094;

    public static int bg_scrim_top = 0x7f080095;

    public static int bg_search = 0x7f080096;

    public static int bg_story_chip = 0x7f080097;

    public static int bg_story_inner = 0x7f080098;

    public static int bg_story_ring = 0x7f080099;

    public static int bg_story_ring_seen = 0x7f08009a;

    public static int bg_story_round = 0x7f08009b;

    public static int bg_story_skip = 0x7f08009c;

    public static int bg_story_skip_ready = 0x7f08009d;

    public static int bg_story_tag = 0x7f08009e;

    public static int bg_story_tag_seen = 0x7f08009f;

    public static int bg_tab = 0x7f0800a0;

    public static int bg_watch_card = 0x7f0800a1;

    public static int ic_back = 0x7f080101;

    public static int ic_bell = 0x7f080102;

    public static int ic_chat = 0x7f080109;

    public static int ic_chevron_left = 0x7f08010a;

    public static int ic_chevron_right = 0x7f08010b;

    public static int ic_close = 0x7f08010e;

    public static int ic_delete = 0x7f08010f;

    public static int ic_download = 0x7f080110;

    public static int ic_edit = 0x7f080111;

    public static int ic_fast_forward = 0x7f080112;

    public static int ic_fast_rewind = 0x7f080113;

    public static int ic_forward = 0x7f080114;

    public static int ic_fullscreen = 0x7f080115;

    public static int ic_fullscreen_exit = 0x7f080116;

    public static int ic_home = 0x7f080117;

    public static int ic_minimize = 0x7f08011c;

    public static int ic_more = 0x7f08011d;

    public static int ic_movie = 0x7f08011e;

    public static int ic_notification = 0x7f080123;

    public static int ic_pause = 0x7f080124;

    public static int ic_people = 0x7f080125;

    public static int ic_person = 0x7f080126;

    public static int ic_person_add = 0x7f080127;

    public static int ic_person_circle = 0x7f080128;

    public static int ic_photo = 0x7f080129;

    public static int ic_pip = 0x7f08012a;

    public static int ic_play = 0x7f08012b;

    public static int ic_refresh = 0x7f08012c;

    public static int ic_replay = 0x7f08012d;

    public static int ic_search = 0x7f08012e;

    public static int ic_send = 0x7f080130;

    public static int ic_series = 0x7f080131;

    public static int ic_share = 0x7f080132;

    public static int ic_skip_next = 0x7f080133;

    public static int ic_tv = 0x7f080134;

    public static int logo_square = 0x7f080136;

    public static int splash_art = 0x7f08017f;

    public static int splash_background = 0x7f080180;

    private drawable() {}
  }

  public static final class font {
    public static int cairo = 0x7f090000;

    private font() {}
  }

  public static final class id {
    public static int accept = 0x7f0a000f;

    public static int action = 0x7f0a0031;

    public static int actions = 0x7f0a0047;

    public static int add = 0x7f0a0049;

    public static int addPhotos = 0x7f0a004a;

    public static int avatar = 0x7f0a005b;

    public static int avatarBox = 0x7f0a005c;

    public static int back = 0x7f0a005d;

    public static int back10 = 0x7f0a005e;

    public static int back60 = 0x7f0a005f;

    public static int backdrop = 0x7f0a0060;

    public static int badgeCount = 0x7f0a0061;

    public static int badgeNew = 0x7f0a0062;

    public static int bar = 0x7f0a0063;

    public static int bio = 0x7f0a0069;

    public static int bottomNav = 0x7f0a006c;

    public static int box = 0x7f0a0071;

    public static int bubble = 0x7f0a0072;

    public static int bubbles = 0x7f0a0073;

    public static int card = 0x7f0a0079;

    public static int cast = 0x7f0a007b;

    public static int castBox = 0x7f0a007c;

    public static int castLabel = 0x7f0a007d;

    public static int cats = 0x7f0a007e;

    public static int catsBox = 0x7f0a007f;

    public static int catsHead = 0x7f0a0080;

    public static int channels = 0x7f0a0089;

    public static int channelsBox = 0x7f0a008a;

    public static int channelsHead = 0x7f0a008b;

    public static int chatBadge = 0x7f0a008c;

    public static int chatBtn = 0x7f0a008d;

    public static int chatEmpty = 0x7f0a008e;

    public static int chatHolder = 0x7f0a008f;

    public static int chatInput = 0x7f0a0090;

    public static int chatPanel = 0x7f0a0091;

    public static int check = 0x7f0a0092;

    public static int chip = 0x7f0a0095;

    public static int chips = 0x7f0a0096;

    public static int close = 0x7f0a009d;

    public static int comment = 0x7f0a00a0;

    public static int commentCount = 0x7f0a00a1;

    public static int comments = 0x7f0a00a2;

    public static int composer = 0x7f0a00a3;

    public static int container = 0x7f0a00a7;

    public static int content = 0x7f0a00a8;

    public static int continueBox = 0x7f0a00ab;

    public static int continueHead = 0x7f0a00ac;

    public static int continueList = 0x7f0a00ad;

    public static int controlBox = 0x7f0a00af;

    public static int count = 0x7f0a00b2;

    public static int countdown = 0x7f0a00b3;

    public static int countdownLabel = 0x7f0a00b4;

    public static int counter = 0x7f0a00b5;

    public static int countsRow = 0x7f0a00b7;

    public static int cover = 0x7f0a00b8;

    public static int coverBox = 0x7f0a00b9;

    public static int date = 0x7f0a00bf;

    public static int decline = 0x7f0a00c3;

    public static int delete = 0x7f0a00c6;

    public static int download = 0x7f0a00d6;

    public static int endRoom = 0x7f0a00ea;

    public static int endedBox = 0x7f0a00ed;

    public static int endedClose = 0x7f0a00ee;

    public static int epNav = 0x7f0a00f1;

    public static int episodeBox = 0x7f0a00f2;

    public static int episodeName = 0x7f0a00f3;

    public static int episodes = 0x7f0a00f4;

    public static int episodesBox = 0x7f0a00f5;

    public static int episodesHead = 0x7f0a00f6;

    public static int error = 0x7f0a00f7;

    public static int friendsCount = 0x7f0a0140;

    public static int fullBtn = 0x7f0a0142;

    public static int fullscreen = 0x7f0a0143;

    public static int fullscreenBtn = 0x7f0a0144;

    public static int fwd10 = 0x7f0a0146;

    public static int fwd60 = 0x7f0a0147;

    public static int gate = 0x7f0a0148;

    public static int gateClose = 0x7f0a0149;

    public static int gateIcon = 0x7f0a014a;

    public static int gateNo = 0x7f0a014b;

    public static int gatePoster = 0x7f0a014c;

    public static int gateProgress = 0x7f0a014d;

    public static int gateText = 0x7f0a014e;

    public static int gateTitle = 0x7f0a014f;

    public static int gateYes = 0x7f0a0150;

    public static int grid = 0x7f0a0157;

    public static int guestInfo = 0x7f0a015b;

    public static int guestState = 0x7f0a015c;

    public static int hate = 0x7f0a015d;

    public static int header = 0x7f0a015e;

    public static int headerAvatar = 0x7f0a015f;

    public static int headerBell = 0x7f0a0160;

    public static int headerBellBadge = 0x7f0a0161;

    public static int headerDownloads = 0x7f0a0162;

    public static int headerLogin = 0x7f0a0163;

    public static int headerLogo = 0x7f0a0164;

    public static int headerSearch = 0x7f0a0165;

    public static int headerSub = 0x7f0a0166;

    public static int headerTitle = 0x7f0a0167;

    public static int hiddenNote = 0x7f0a0169;

    public static int hint = 0x7f0a016c;

    public static int holdHint = 0x7f0a016d;

    public static int holdIcon = 0x7f0a016e;

    public static int holdTime = 0x7f0a016f;

    public static int host = 0x7f0a0174;

    public static int hostAvatar = 0x7f0a0175;

    public static int hostControls = 0x7f0a0176;

    public static int icon = 0x7f0a0177;

    public static int iconImage = 0x7f0a0178;

    public static int image = 0x7f0a017d;

    public static int images = 0x7f0a017e;

    public static int info = 0x7f0a0182;

    public static int infoCats = 0x7f0a0183;

    public static int infoDesc = 0x7f0a0184;

    public static int infoEpisode = 0x7f0a0185;

    public static int infoKind = 0x7f0a0186;

    public static int infoLogo = 0x7f0a0187;

    public static int infoName = 0x7f0a0188;

    public static int infoScroll = 0x7f0a0189;

    public static int infoTags = 0x7f0a018a;

    public static int infoTitle = 0x7f0a018b;

    public static int initial = 0x7f0a018c;

    public static int input = 0x7f0a018d;

    public static int item = 0x7f0a0192;

    public static int itemPic = 0x7f0a0193;

    public static int itemTag = 0x7f0a0194;

    public static int itemTitle = 0x7f0a0195;

    public static int joined = 0x7f0a0197;

    public static int kind = 0x7f0a019a;

    public static int kindIcon = 0x7f0a019b;

    public static int label = 0x7f0a019c;

    public static int leaveRoom = 0x7f0a019f;

    public static int left = 0x7f0a01a0;

    public static int like = 0x7f0a01a3;

    public static int likeCount = 0x7f0a01a4;

    public static int list = 0x7f0a01a8;

    public static int listBox = 0x7f0a01a9;

    public static int liveDot = 0x7f0a01ac;

    public static int liveLabel = 0x7f0a01ad;

    public static int liveLine = 0x7f0a01ae;

    public static int loading = 0x7f0a01af;

    public static int login = 0x7f0a01b0;

    public static int loginBox = 0x7f0a01b1;

    public static int loginBtn = 0x7f0a01b2;

    public static int logo = 0x7f0a01b3;

    public static int love = 0x7f0a01b4;

    public static int main = 0x7f0a01b6;

    public static int mainBtn = 0x7f0a01b7;

    public static int meAvatar = 0x7f0a01d1;

    public static int members = 0x7f0a01d4;

    public static int message = 0x7f0a01d5;

    public static int messageBox = 0x7f0a01d6;

    public static int messageTitle = 0x7f0a01d7;

    public static int messages = 0x7f0a01d8;

    public static int meta = 0x7f0a01d9;

    public static int miniClose = 0x7f0a01dc;

    public static int miniLoading = 0x7f0a01dd;

    public static int miniPlayPause = 0x7f0a01de;

    public static int miniRoot = 0x7f0a01df;

    public static int miniVideo = 0x7f0a01e0;

    public static int minimizeBtn = 0x7f0a01e1;

    public static int more = 0x7f0a01e8;

    public static int movies = 0x7f0a01ea;

    public static int moviesBox = 0x7f0a01eb;

    public static int moviesHead = 0x7f0a01ec;

    public static int name = 0x7f0a0205;

    public static int nav_home = 0x7f0a0206;

    public static int nav_movies = 0x7f0a0207;

    public static int nav_sawa = 0x7f0a0208;

    public static int nav_series = 0x7f0a0209;

    public static int nav_tv = 0x7f0a020a;

    public static int newPost = 0x7f0a0215;

    public static int nextBox = 0x7f0a0216;

    public static int nextBtn = 0x7f0a0217;

    public static int nextCancel = 0x7f0a0218;

    public static int nextChannel = 0x7f0a0219;

    public static int nextCount = 0x7f0a021a;

    public static int nextEp = 0x7f0a021b;

    public static int nextGo = 0x7f0a021c;

    public static int nextName = 0x7f0a021d;

    public static int num = 0x7f0a0226;

    public static int offlineBadge = 0x7f0a0228;

    public static int origAvatar = 0x7f0a023a;

    public static int origContent = 0x7f0a023b;

    public static int origImages = 0x7f0a023c;

    public static int origName = 0x7f0a023d;

    public static int origWho = 0x7f0a023e;

    public static int otherCounts = 0x7f0a023f;

    public static int page = 0x7f0a0244;

    public static int pager = 0x7f0a0245;

    public static int password = 0x7f0a024b;

    public static int photos = 0x7f0a0251;

    public static int pic = 0x7f0a0252;

    public static int pickEp = 0x7f0a0253;

    public static int pipBtn = 0x7f0a0255;

    public static int platform = 0x7f0a0256;

    public static int play = 0x7f0a0257;

    public static int playPause = 0x7f0a0258;

    public static int player = 0x7f0a0259;

    public static int playerBox = 0x7f0a025a;

    public static int playerError = 0x7f0a025b;

    public static int playerErrorText = 0x7f0a025c;

    public static int playerHolder = 0x7f0a025d;

    public static int playerLoading = 0x7f0a025e;

    public static int playerRetry = 0x7f0a025f;

    public static int playerView = 0x7f0a0260;

    public static int poster = 0x7f0a0264;

    public static int posterBox = 0x7f0a0265;

    public static int postsCount = 0x7f0a0266;

    public static int postsTitle = 0x7f0a0267;

    public static int preroll = 0x7f0a0268;

    public static int prerollAd = 0x7f0a0269;

    public static int prerollBar = 0x7f0a026a;

    public static int prerollCount = 0x7f0a026b;

    public static int prerollGo = 0x7f0a026c;

    public static int prerollImage = 0x7f0a026d;

    public static int prerollSound = 0x7f0a026e;

    public static int prerollText = 0x7f0a026f;

    public static int prerollTimer = 0x7f0a0270;

    public static int prerollVideo = 0x7f0a0271;

    public static int prevChannel = 0x7f0a0273;

    public static int prevEp = 0x7f0a0274;

    public static int progress = 0x7f0a0275;

    public static int publish = 0x7f0a0278;

    public static int reactCounts = 0x7f0a027b;

    public static int refresh = 0x7f0a027d;

    public static int remove = 0x7f0a027e;

    public static int report = 0x7f0a027f;

    public static int requests = 0x7f0a0281;

    public static int requestsBadge = 0x7f0a0282;

    public static int requiredNote = 0x7f0a0283;

    public static int results = 0x7f0a0284;

    public static int resume = 0x7f0a0285;

    public static int retry = 0x7f0a0286;

    public static int ring = 0x7f0a028c;

    public static int roomLine = 0x7f0a028d;

    public static int roomSub = 0x7f0a028e;

    public static int roomTime = 0x7f0a028f;

    public static int roomTitle = 0x7f0a0290;

    public static int rooms = 0x7f0a0291;

    public static int roomsBox = 0x7f0a0292;

    public static int row = 0x7f0a0294;

    public static int save = 0x7f0a0296;

    public static int scroll = 0x7f0a029c;

    public static int search = 0x7f0a02a1;

    public static int seasonTabs = 0x7f0a02ac;

    public static int seasonsBox = 0x7f0a02ad;

    public static int seasonsTitle = 0x7f0a02ae;

    public static int secondBtn = 0x7f0a02af;

    public static int seek = 0x7f0a02b0;

    public static int seekButtons = 0x7f0a02b1;

    public static int seekTime = 0x7f0a02b2;

    public static int send = 0x7f0a02b6;

    public static int series = 0x7f0a02b7;

    public static int seriesBox = 0x7f0a02b8;

    public static int seriesHead = 0x7f0a02b9;

    public static int serverBtn = 0x7f0a02ba;

    public static int servers = 0x7f0a02bb;

    public static int serversLabel = 0x7f0a02bc;

    public static int share = 0x7f0a02bd;

    public static int shareBox = 0x7f0a02be;

    public static int shareWatching = 0x7f0a02bf;

    public static int side = 0x7f0a02c6;

    public static int sideChat = 0x7f0a02c7;

    public static int signup = 0x7f0a02c8;

    public static int signupBtn = 0x7f0a02c9;

    public static int similar = 0x7f0a02ca;

    public static int similarHead = 0x7f0a02cb;

    public static int siteLogo = 0x7f0a02cd;

    public static int skip = 0x7f0a02ce;

    public static int skipBtn = 0x7f0a02cf;

    public static int sound = 0x7f0a02d7;

    public static int start = 0x7f0a02e6;

    public static int state = 0x7f0a02ea;

    public static int stateProgress = 0x7f0a02eb;

    public static int stateRetry = 0x7f0a02ec;

    public static int stateText = 0x7f0a02ed;

    public static int status = 0x7f0a02f0;

    public static int stories = 0x7f0a02f3;

    public static int story = 0x7f0a02f4;

    public static int storyBox = 0x7f0a02f5;

    public static int sub = 0x7f0a02f7;

    public static int submit = 0x7f0a02f9;

    public static int subtitle = 0x7f0a02fb;

    public static int tabChat = 0x7f0a02fe;

    public static int tabControl = 0x7f0a02ff;

    public static int tabPeople = 0x7f0a0301;

    public static int tabs = 0x7f0a0302;

    public static int tag = 0x7f0a0303;

    public static int tag_fit_bars = 0x7f0a0308;

    public static int tags = 0x7f0a0312;

    public static int text = 0x7f0a0313;

    public static int thank = 0x7f0a0324;

    public static int time = 0x7f0a0325;

    public static int title = 0x7f0a0326;

    public static int together = 0x7f0a0329;

    public static int top = 0x7f0a032b;

    public static int topAction = 0x7f0a032c;

    public static int topBar = 0x7f0a032d;

    public static int topTitle = 0x7f0a032f;

    public static int topbar = 0x7f0a0330;

    public static int upcomingBox = 0x7f0a0341;

    public static int upcomingHead = 0x7f0a0342;

    public static int upcomingList = 0x7f0a0343;

    public static int username = 0x7f0a0345;

    public static int users = 0x7f0a0346;

    public static int usersHead = 0x7f0a0347;

    public static int video = 0x7f0a0349;

    public static int views = 0x7f0a0351;

    public static int watch = 0x7f0a0354;

    public static int watchCard = 0x7f0a0355;

    public static int watchJoin = 0x7f0a0356;

    public static int watchKind = 0x7f0a0357;

    public static int watchOpen = 0x7f0a0358;

    public static int watchState = 0x7f0a0359;

    public static int watchTags = 0x7f0a035a;

    public static int watchThumb = 0x7f0a035b;

    public static int watchThumbBox = 0x7f0a035c;

    public static int watchTitle = 0x7f0a035d;

    public static int web = 0x7f0a035e;

    public static int what = 0x7f0a0360;

    public static int when = 0x7f0a0361;

    public static int who = 0x7f0a0363;

    private id() {}
  }

  public static final class layout {
    public static int activity_compose = 0x7f0d001c;

    public static int activity_detail = 0x7f0d001d;

    public static int activity_downloads = 0x7f0d001e;

    public static int activity_edit_profile = 0x7f0d001f;

    public static int activity_images = 0x7f0d0020;

    public static int activity_list = 0x7f0d0021;

    public static int activity_login = 0x7f0d0022;

    public static int activity_main = 0x7f0d0023;

    public static int activity_player = 0x7f0d0024;

    public static int activity_post = 0x7f0d0025;

    public static int activity_search = 0x7f0d0026;

    public static int activity_splash = 0x7f0d0027;

    public static int activity_stories = 0x7f0d0028;

    public static int activity_upcoming_detail = 0x7f0d0029;

    public static int activity_watch_room = 0x7f0d002a;

    public static int activity_web = 0x7f0d002b;

    public static int dialog_write_comment = 0x7f0d003c;

    public static int exo_player_control_view = 0x7f0d0041;

    public static int fragment_grid = 0x7f0d0047;

    public static int fragment_home = 0x7f0d0048;

    public static int fragment_sawa = 0x7f0d0049;

    public static int fragment_tv = 0x7f0d004a;

    public static int item_bubble = 0x7f0d004d;

    public static int item_category_box = 0x7f0d004e;

    public static int item_channel = 0x7f0d004f;

    public static int item_chat = 0x7f0d0050;

    public static int item_chip = 0x7f0d0051;

    public static int item_comment = 0x7f0d0052;

    public static int item_continue = 0x7f0d0053;

    public static int item_download = 0x7f0d0054;

    public static int item_episode = 0x7f0d0055;

    public static int item_feed_room = 0x7f0d0056;

    public static int item_feed_top = 0x7f0d0057;

    public static int item_friend = 0x7f0d0058;

    public static int item_latest_episode = 0x7f0d0059;

    public static int item_media_comment = 0x7f0d005a;

    public static int item_member = 0x7f0d005b;

    public static int item_notification = 0x7f0d005c;

    public static int item_photo_pick = 0x7f0d005d;

    public static int item_post = 0x7f0d005e;

    public static int item_poster = 0x7f0d005f;

    public static int item_profile_top = 0x7f0d0060;

    public static int item_story_bubble = 0x7f0d0061;

    public static int item_story_page = 0x7f0d0062;

    public static int item_upcoming = 0x7f0d0063;

    public static int item_user = 0x7f0d0064;

    public static int sheet_friends = 0x7f0d00aa;

    public static int sheet_media_comments = 0x7f0d00ab;

    public static int view_header = 0x7f0d00ad;

    public static int view_mini_player = 0x7f0d00ae;

    public static int view_player = 0x7f0d00af;

    public static int view_section_header = 0x7f0d00b0;

    public static int view_state = 0x7f0d00b1;

    public static int view_topbar = 0x7f0d00b2;

    private layout() {}
  }

  public static final class menu {
    public static int bottom_nav = 0x7f0f0000;

    private menu() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f100000;

    public static int ic_launcher_foreground = 0x7f100001;

    public static int ic_launcher_round = 0x7f100002;

    private mipmap() {}
  }

  public static final class raw {
    public static int chat_message = 0x7f120000;

    public static int watch_invite = 0x7f120001;

    private raw() {}
  }

  public static final class string {
    public static int all = 0x7f13001b;

    public static int app_name = 0x7f13001d;

    public static int cancel = 0x7f13002c;

    public static int cast = 0x7f13002d;

    public static int channels_title = 0x7f13002e;

    public static int download = 0x7f130033;

    public static int download_started = 0x7f130034;

    public static int empty = 0x7f130035;

    public static int error_network = 0x7f130038;

    public static int exit_confirm = 0x7f130039;

    public static int fullscreen = 0x7f130071;

    public static int later = 0x7f130075;

    public static int latest_episodes = 0x7f130076;

    public static int live = 0x7f130077;

    public static int loading = 0x7f130078;

    public static int login = 0x7f130079;

    public static int login_button = 0x7f13007a;

    public static int login_field = 0x7f13007b;

    public static int login_sub = 0x7f13007c;

    public static int login_tagline = 0x7f13007d;

    public static int login_title = 0x7f13007e;

    public static int logout = 0x7f13007f;

    public static int maintenance_title = 0x7f130090;

    public static int movie_categories = 0x7f1300a7;

    public static int my_profile = 0x7f1300e6;

    public static int next_channel = 0x7f1300e7;

    public static int next_episode = 0x7f1300e8;

    public static int next_in = 0x7f1300e9;

    public static int no_account = 0x7f1300ea;

    public static int no_results = 0x7f1300eb;

    public static int ok = 0x7f1300ec;

    public static int open = 0x7f1300ed;

    public static int password = 0x7f1300ee;

    public static int prev_channel = 0x7f1300f4;

    public static int prev_episode = 0x7f1300f5;

    public static int recent_movies = 0x7f1300f6;

    public static int report = 0x7f1300f7;

    public static int report_thanks = 0x7f1300f8;

    public static int retry = 0x7f1300f9;

    public static int search_channels = 0x7f1300fa;

    public static int search_hint = 0x7f1300fb;

    public static int search_movies = 0x7f1300fd;

    public static int search_people = 0x7f1300fe;

    public static int search_series = 0x7f1300ff;

    public static int seasons_episodes = 0x7f130103;

    public static int section_disabled = 0x7f130104;

    public static int see_all = 0x7f130105;

    public static int series_title = 0x7f130106;

    public static int server_failed = 0x7f130107;

    public static int servers = 0x7f130108;

    public static int share = 0x7f130109;

    public static int similar_movies = 0x7f13010c;

    public static int similar_series = 0x7f13010d;

    public static int skip_intro = 0x7f13010e;

    public static int story = 0x7f130110;

    public static int tab_home = 0x7f130111;

    public static int tab_movies = 0x7f130112;

    public static int tab_sawa = 0x7f130113;

    public static int tab_series = 0x7f130114;

    public static int tab_tv = 0x7f130115;

    public static int update_now = 0x7f130116;

    public static int update_title = 0x7f130117;

    public static int watch_now = 0x7f130118;

    public static int watch_together = 0x7f130119;

    private string() {}
  }

  public static final class style {
    public static int ActionButton = 0x7f140000;

    public static int Badge = 0x7f14000c;

    public static int Button_Orange = 0x7f140121;

    public static int Button_Outline = 0x7f140122;

    public static int NavIndicator = 0x7f14015a;

    public static int PostAction = 0x7f140169;

    public static int ProfileCount = 0x7f14016a;

    public static int RoomBtn = 0x7f14016b;

    public static int RoomTab = 0x7f14016c;

    public static int Text_SectionTitle = 0x7f1401bc;

    public static int ThemeOverlay_EvvaVia_BottomSheet = 0x7f140318;

    public static int ThemeOverlay_EvvaVia_Dialog = 0x7f140319;

    public static int Theme_EvvaVia = 0x7f1402a3;

    public static int Theme_EvvaVia_Player = 0x7f1402a4;

    public static int Theme_EvvaVia_Splash = 0x7f1402a5;

    private style() {}
  }

  public static final class xml {
    public static int network_security_config = 0x7f160000;

    private xml() {}
  }
}
