package es.garnetor.timeuntil;

/**
 * Fixed resource id that must match the built resources.
 */
public abstract class MiscRes {
    public static int res_7f110112  = 2131820818;
}
