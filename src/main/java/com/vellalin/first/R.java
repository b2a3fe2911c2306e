package com.vellalin.first;

public final class R {
    private R() {}

    public static final class color {
        public static int black=2131034145;
        public static int white=2131034716;

        private color() {}
    }
    public static final class drawable {
        public static int back=2131165275;
        public static int cheese=2131165284;
        public static int cheese_org=2131165285;
        public static int circle3=2131165286;
        public static int coin=2131165287;
        public static int cosmo=2131165307;
        public static int dyson=2131165313;
        public static int earth=2131165314;
        public static int fall=2131165315;
        public static int floa=2131165316;
        public static int gomi=2131165317;
        public static int gomi2=2131165318;
        public static int gomi3=2131165319;
        public static int gomi4=2131165320;
        public static int gomi5=2131165321;
        public static int house=2131165324;
        public static int ic_launcher_background=2131165327;
        public static int ic_launcher_foreground=2131165328;
        public static int icon=2131165336;
        public static int icon_background=2131165337;
        public static int minus=2131165356;
        public static int mouse=2131165357;
        public static int neko=2131165369;
        public static int nov=2131165382;
        public static int number=2131165383;
        public static int plus=2131165386;
        public static int point=2131165387;
        public static int pow=2131165388;
        public static int pull=2131165389;
        public static int question=2131165390;
        public static int range=2131165391;
        public static int sna01278=2131165392;
        public static int soujiki=2131165393;
        public static int spown=2131165394;
        public static int sw=2131165395;
        public static int sw32=2131165396;
        public static int thankyou=2131165399;
        public static int title=2131165400;
        public static int tmp=2131165401;
        public static int up=2131165404;
        public static int upgrade=2131165405;

        private drawable() {}
    }
    public static final class id {
        public static int adView=2131230790;
        public static int gl_container=2131230924;
        public static int main_layout=2131230965;

        private id() {}
    }
    public static final class layout {
        public static int activity_main=2131427356;

        private layout() {}
    }
    public static final class mipmap {
        public static int ic_launcher=2131492864;
        public static int ic_launcher_round=2131492865;
        public static int icon=2131492866;
        public static int icon_foreground=2131492867;
        public static int icon_round=2131492868;

        private mipmap() {}
    }
    public static final class raw {
        public static int blip=2131623936;
        public static int change=2131623937;
        public static int chu=2131623938;
        public static int coin9=2131623939;
        public static int jump3=2131623940;
        public static int kasanete=2131623941;
        public static int kasanete2=2131623942;
        public static int kasanete3=2131623943;
        public static int pdwn=2131623944;
        public static int pup=2131623945;
        public static int sample=2131623946;
        public static int shot1=2131623947;
        public static int shot2=2131623948;
        public static int shot3=2131623949;

        private raw() {}
    }
    public static final class string {
        public static int app_name=2131689500;

        private string() {}
    }
    public static final class style {
        public static int Base_Theme_First=2131755098;
        public static int Theme_First=2131755509;

        private style() {}
    }
    public static final class xml {
        public static int backup_rules=2131886080;
        public static int data_extraction_rules=2131886081;

        private xml() {}
    }
}
