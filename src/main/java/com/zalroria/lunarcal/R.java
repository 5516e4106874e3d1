package com.zalroria.lunarcal;

public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }

        public static int card_background = 0x7f060029;
        public static int ic_launcher_background = 0x7f060064;
    }

    public static final class drawable {
        private drawable() {
        }

        public static int card_background = 0x7f080082;
        public static int help_facebook = 0x7f080088;
        public static int help_reddit = 0x7f080089;
        public static int ic_launcher_foreground = 0x7f0800a4;
        public static int lunar_icon = 0x7f0800b4;
        public static int moon_01 = 0x7f0800ca;
        public static int moon_02 = 0x7f0800cb;
        public static int moon_03 = 0x7f0800cc;
        public static int moon_04 = 0x7f0800cd;
        public static int moon_05 = 0x7f0800ce;
        public static int moon_06 = 0x7f0800cf;
        public static int moon_07 = 0x7f0800d0;
        public static int moon_08 = 0x7f0800d1;
        public static int moon_09 = 0x7f0800d2;
        public static int moon_10 = 0x7f0800d3;
        public static int moon_11 = 0x7f0800d4;
        public static int moon_12 = 0x7f0800d5;
        public static int moon_13 = 0x7f0800d6;
        public static int moon_14 = 0x7f0800d7;
        public static int moon_15 = 0x7f0800d8;
        public static int moon_16 = 0x7f0800d9;
        public static int moon_17 = 0x7f0800da;
        public static int moon_18 = 0x7f0800db;
        public static int moon_19 = 0x7f0800dc;
        public static int moon_20 = 0x7f0800dd;
        public static int moon_21 = 0x7f0800de;
        public static int moon_22 = 0x7f0800df;
        public static int moon_23 = 0x7f0800e0;
        public static int moon_24 = 0x7f0800e1;
        public static int moon_25 = 0x7f0800e2;
        public static int moon_26 = 0x7f0800e3;
        public static int moon_27 = 0x7f0800e4;
        public static int moon_28 = 0x7f0800e5;
        public static int moon_29 = 0x7f0800e6;
        public static int moon_30 = 0x7f0800e7;
        public static int outline_back = 0x7f08011a;
        public static int outline_upgrade_icon = 0x7f08011b;
        public static int widget_background = 0x7f080120;
    }

    public static final class id {
        private id() {
        }

        public static int canchi_day = 0x7f090069;
        public static int canchi_month = 0x7f09006a;
        public static int canchi_year = 0x7f09006b;
        public static int customOverflowButtonId = 0x7f09008c;
        public static int fragment_other_settings = 0x7f0900c9;
        public static int lunar_card = 0x7f090107;
        public static int lunar_date = 0x7f090108;
        public static int lunar_title = 0x7f090109;
        public static int lunar_year = 0x7f09010a;
        public static int month_calendar_card = 0x7f09012a;
        public static int month_calendar_grid = 0x7f09012b;
        public static int month_calendar_next = 0x7f09012c;
        public static int month_calendar_previous = 0x7f09012d;
        public static int month_calendar_title = 0x7f09012e;
        public static int moon_image = 0x7f090135;
        public static int nav_help = 0x7f09014f;
        public static int nav_information = 0x7f090150;
        public static int nav_language = 0x7f090151;
        public static int nav_settings = 0x7f090152;
        public static int nav_update = 0x7f090153;
        public static int page_root = 0x7f090168;
        public static int settings_toolbar = 0x7f0901b3;
        public static int solar_card = 0x7f0901bf;
        public static int solar_date = 0x7f0901c0;
        public static int solar_title = 0x7f0901c1;
        public static int solar_year = 0x7f0901c2;
        public static int tet_countdown_card = 0x7f0901ed;
        public static int tet_countdown_title = 0x7f0901ee;
        public static int tet_countdown_value = 0x7f0901ef;
        public static int toolbar = 0x7f090210;
        public static int version_text = 0x7f090223;
        public static int widget_date = 0x7f09022c;
        public static int widget_day = 0x7f09022d;
        public static int widget_moon = 0x7f09022e;
        public static int widget_root = 0x7f09022f;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_main = 0x7f0c001c;
        public static int activity_settings = 0x7f0c001d;
        public static int widget_lunar = 0x7f0c00a5;
    }

    public static final class menu {
        private menu() {
        }

        public static int navigation_menu = 0x7f0e0002;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static int ic_launcher = 0x7f0f0001;
        public static int ic_launcher_round = 0x7f0f0002;
    }

    public static final class raw {
        private raw() {
        }

        public static int isrg_root_x1 = 0x7f110000;
    }

    public static final class string {
        private string() {
        }

        public static int app_name = 0x7f12001d;
        public static int app_version = 0x7f12001e;
        public static int back = 0x7f120020;
        public static int build_date = 0x7f12002d;
        public static int checking_update = 0x7f120035;
        public static int copied_to_clipboard = 0x7f12003e;
        public static int day_label = 0x7f120043;
        public static int developed_by = 0x7f120045;
        public static int email = 0x7f120046;
        public static int email_subject = 0x7f120047;
        public static int facebook_group = 0x7f12004e;
        public static int follow_page = 0x7f120050;
        public static int gregorian_calendar = 0x7f120053;
        public static int help = 0x7f120055;
        public static int information = 0x7f120094;
        public static int lunar_calendar = 0x7f12009c;
        public static int lunar_date_out_of_range = 0x7f12009d;
        public static int lunar_day_month = 0x7f12009e;
        public static int lunar_leap_month = 0x7f12009f;
        public static int lunar_year_format = 0x7f1200a0;
        public static int menu_help = 0x7f1200c6;
        public static int menu_information = 0x7f1200c7;
        public static int menu_language = 0x7f1200c8;
        public static int menu_settings = 0x7f1200c9;
        public static int messenger_copy = 0x7f1200ca;
        public static int month_calendar_next = 0x7f1200cb;
        public static int month_calendar_previous = 0x7f1200cc;
        public static int month_calendar_title = 0x7f1200cd;
        public static int month_label = 0x7f1200ce;
        public static int moon_phase = 0x7f1200cf;
        public static int msg_acra_comment_prompt = 0x7f1200d1;
        public static int new_update = 0x7f120111;
        public static int settings_about = 0x7f120126;
        public static int settings_version = 0x7f120127;
        public static int settings_widget = 0x7f120128;
        public static int telegram_copy = 0x7f12012f;
        public static int tet_countdown_days = 0x7f120130;
        public static int tet_countdown_title = 0x7f120131;
        public static int unknown = 0x7f120133;
        public static int update = 0x7f120134;
        public static int update_available = 0x7f120136;
        public static int update_check_failed = 0x7f120138;
        public static int update_current = 0x7f120139;
        public static int use_theme_white = 0x7f12013c;
        public static int use_theme_white_instead_auto_day_night = 0x7f12013d;
        public static int widget_alarm_permission_summary = 0x7f120142;
        public static int widget_gregorian_date = 0x7f120143;
        public static int widget_lunar_day = 0x7f120144;
        public static int widget_nightly_refresh = 0x7f120145;
        public static int widget_refresh_summary = 0x7f120146;
        public static int widget_show_solar_date = 0x7f120147;
        public static int widget_solar_date_summary = 0x7f120148;
        public static int year_format = 0x7f12014a;
        public static int year_label = 0x7f12014b;
    }

    public static final class style {
        private style() {
        }

        public static int Theme_App = 0x7f13022e;
        public static int customOverflowButtonStyle = 0x7f13047b;
    }

    public static final class xml {
        private xml() {
        }

        public static int locales_config = 0x7f150004;
        public static int lunar_widget_info = 0x7f150005;
        public static int settings_preferences = 0x7f150009;
    }
}
