/*
 * Holds integer drawable resource ids as named static fields so Java code can hand them to Android
 * view APIs. WidgetProvider reads the icon and background fields when it builds a widget's
 * RemoteViews. There the values go to setImageViewResource and to a setBackgroundResource call
 * made by name. Each value must therefore match an id defined by the packaged resources, or the
 * widget host cannot load the drawable. The fields are plain static ints rather than compile-time
 * constants, so callers read their values at run time instead of having them copied in when
 * compiled.
 */
package es.garnetor.timeuntil;

/**
 * Declared abstract only so it cannot be instantiated; every member is static and is read as
 * DrawableRes.fieldName.
 */
public abstract class DrawableRes {
    public static int drawable_7f0700e3  = 2131165411;
    public static int drawable_7f070117  = 2131165463;
    public static int drawable_7f07014c  = 2131165516;
    public static int drawable_7f0700e4  = 2131165412;
    public static int drawable_7f070118  = 2131165464;
    public static int drawable_7f07014d  = 2131165517;
    public static int drawable_7f0700e5  = 2131165413;
    public static int drawable_7f070119  = 2131165465;
    public static int drawable_7f07014e  = 2131165518;
    public static int drawable_7f0700e6  = 2131165414;
    public static int drawable_7f07011a  = 2131165466;
    public static int drawable_7f07014f  = 2131165519;
    public static int drawable_7f0700e7  = 2131165415;
    public static int drawable_7f07011b  = 2131165467;
    public static int drawable_7f070150  = 2131165520;
    public static int drawable_7f0700e8  = 2131165416;
    public static int drawable_7f07011c  = 2131165468;
    public static int drawable_7f070151  = 2131165521;
    public static int drawable_7f0700e9  = 2131165417;
    public static int drawable_7f07011d  = 2131165469;
    public static int drawable_7f070152  = 2131165522;
    public static int drawable_7f0700ea  = 2131165418;
    public static int drawable_7f07011e  = 2131165470;
    /**
     * Arrow icon chosen when the widget's final text color is exactly the string "#000000". The
     * test compares strings, so "#000" would pick the white icon. transparentWhiteWidgets force
     * their text color to "#000000" first, so they get this icon.
     */
    public static int blackTextIcon  = 2131165542;
    public static int drawable_7f0700eb  = 2131165419;
    public static int drawable_7f07011f  = 2131165471;
    /**
     * Arrow icon for any text color other than the exact string "#000000". transparentBlackWidgets
     * set their text color to "#FFFFFF" before the icon is chosen, so they get this one.
     */
    public static int whiteTextIcon  = 2131165543;
    public static int drawable_7f0700ec  = 2131165420;
    public static int drawable_7f070120  = 2131165472;
    /**
     * Restart button icon for restartWidgets whose timer textColor is exactly "#000000". The
     * color-based path keeps the timer's own textColor, so the choice follows the contrast color
     * stored for that timer.
     */
    public static int blackRestartIcon  = 2131165589;
    public static int drawable_7f0700ed  = 2131165421;
    public static int drawable_7f070121  = 2131165473;
    /**
     * Restart button icon for restartWidgets whose textColor is anything other than the exact
     * string "#000000".
     */
    public static int whiteRestartIcon  = 2131165590;
    public static int drawable_7f0700ee  = 2131165422;
    public static int drawable_7f070122  = 2131165474;
    public static int drawable_7f0700ef  = 2131165423;
    public static int drawable_7f070123  = 2131165475;
    public static int drawable_7f0700f0  = 2131165424;
    public static int drawable_7f070124  = 2131165476;
    public static int drawable_7f0700f1  = 2131165425;
    public static int drawable_7f070125  = 2131165477;
    public static int drawable_7f0700f2  = 2131165426;
    public static int drawable_7f070126  = 2131165478;
    public static int drawable_7f0700f3  = 2131165427;
    public static int drawable_7f070127  = 2131165479;
    public static int drawable_7f0700f4  = 2131165428;
    public static int drawable_7f070129  = 2131165481;
    public static int drawable_7f0700f5  = 2131165429;
    public static int drawable_7f07012a  = 2131165482;
    public static int drawable_7f0700f6  = 2131165430;
    public static int drawable_7f07012b  = 2131165483;
    public static int drawable_7f0700f7  = 2131165431;
    public static int drawable_7f07012c  = 2131165484;
    public static int drawable_7f0700f8  = 2131165432;
    public static int drawable_7f07012d  = 2131165485;
    public static int drawable_7f0700f9  = 2131165433;
    public static int drawable_7f07012e  = 2131165486;
    public static int drawable_7f0700fa  = 2131165434;
    public static int drawable_7f07012f  = 2131165487;
    public static int drawable_7f0700fb  = 2131165435;
    public static int drawable_7f070130  = 2131165488;
    public static int drawable_7f0700fc  = 2131165436;
    /**
     * Set on backgroundView for transparentBlackWidgets, in place of the per-color resource that
     * the color-based types get from WidgetUtils.colorIdForHex.
     */
    public static int transparentBlackBackground  = 2131165489;
    public static int drawable_7f0700c8  = 2131165384;
    public static int drawable_7f0700fd  = 2131165437;
    /**
     * Set on backgroundOverlay, a view that only the two transparent widget types restyle.
     */
    public static int transparentBlackButtonBackground  = 2131165490;
    public static int drawable_7f0700c9  = 2131165385;
    public static int drawable_7f0700fe  = 2131165438;
    /**
     * Set on backgroundView for transparentWhiteWidgets, in place of the per-color resource.
     */
    public static int transparentWhiteBackground  = 2131165491;
    public static int drawable_7f0700ca  = 2131165386;
    public static int drawable_7f0700ff  = 2131165439;
    /**
     * Set on backgroundOverlay for transparentWhiteWidgets, pairing with the white background
     * above.
     */
    public static int transparentWhiteButtonBackground  = 2131165492;
    public static int drawable_7f0700cb  = 2131165387;
    public static int drawable_7f070100  = 2131165440;
    public static int drawable_7f070135  = 2131165493;
    public static int drawable_7f0700cc  = 2131165388;
    public static int drawable_7f070101  = 2131165441;
    public static int drawable_7f070136  = 2131165494;
    public static int drawable_7f0700cd  = 2131165389;
    public static int drawable_7f070102  = 2131165442;
    public static int drawable_7f070137  = 2131165495;
    public static int drawable_7f0700ce  = 2131165390;
    public static int drawable_7f070103  = 2131165443;
    public static int drawable_7f070138  = 2131165496;
    public static int drawable_7f0700cf  = 2131165391;
    public static int drawable_7f070104  = 2131165444;
    public static int drawable_7f070139  = 2131165497;
    public static int drawable_7f0700d0  = 2131165392;
    public static int drawable_7f070105  = 2131165445;
    public static int drawable_7f07013a  = 2131165498;
    public static int drawable_7f0700d1  = 2131165393;
    public static int drawable_7f070106  = 2131165446;
    public static int drawable_7f07013b  = 2131165499;
    public static int drawable_7f0700d2  = 2131165394;
    public static int drawable_7f070107  = 2131165447;
    public static int drawable_7f07013c  = 2131165500;
    public static int drawable_7f0700d3  = 2131165395;
    public static int drawable_7f070108  = 2131165448;
    public static int drawable_7f07013d  = 2131165501;
    public static int drawable_7f0700d4  = 2131165396;
    public static int drawable_7f070109  = 2131165449;
    public static int drawable_7f07013e  = 2131165502;
    public static int drawable_7f0700d6  = 2131165398;
    public static int drawable_7f07010a  = 2131165450;
    public static int drawable_7f07013f  = 2131165503;
    public static int drawable_7f0700d7  = 2131165399;
    public static int drawable_7f07010b  = 2131165451;
    public static int drawable_7f070140  = 2131165504;
    public static int drawable_7f0700d8  = 2131165400;
    public static int drawable_7f07010c  = 2131165452;
    public static int drawable_7f070141  = 2131165505;
    public static int drawable_7f0700d9  = 2131165401;
    public static int drawable_7f07010d  = 2131165453;
    public static int drawable_7f070142  = 2131165506;
    public static int drawable_7f0700da  = 2131165402;
    public static int drawable_7f07010e  = 2131165454;
    public static int drawable_7f070143  = 2131165507;
    public static int drawable_7f0700db  = 2131165403;
    public static int drawable_7f07010f  = 2131165455;
    public static int drawable_7f070144  = 2131165508;
    public static int drawable_7f0700dc  = 2131165404;
    public static int drawable_7f070110  = 2131165456;
    public static int drawable_7f070145  = 2131165509;
    public static int drawable_7f0700dd  = 2131165405;
    public static int drawable_7f070111  = 2131165457;
    public static int drawable_7f070146  = 2131165510;
    public static int drawable_7f0700de  = 2131165406;
    public static int drawable_7f070112  = 2131165458;
    public static int drawable_7f070147  = 2131165511;
    public static int drawable_7f0700df  = 2131165407;
    public static int drawable_7f070113  = 2131165459;
    public static int drawable_7f070148  = 2131165512;
    public static int drawable_7f0700e0  = 2131165408;
    public static int drawable_7f070114  = 2131165460;
    public static int drawable_7f070149  = 2131165513;
    public static int drawable_7f0700e1  = 2131165409;
    public static int drawable_7f070115  = 2131165461;
    public static int drawable_7f07014a  = 2131165514;
    public static int drawable_7f0700e2  = 2131165410;
    public static int drawable_7f070116  = 2131165462;
    public static int drawable_7f07014b  = 2131165515;
}
