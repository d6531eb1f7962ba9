package muxi.payservices.sdk;

/**
 * An interface used only as a holder for constants; its fields are implicitly public, static and
 * final.
 */
public interface SharedConstants {
    // set pin pad param
    String SET_PP_TYPE_PARAM_INTERN = "PP_TYPE_INTERN";
    String SET_PP_TYPE_PARAM_MUXI_EMV = "PP_TYPE_MUXI_EMV";

    // generic command: get versions
    String GENERIC_CMD_GET_VERSIONS = "vers";

    // platform flavor
    String PLAT_FLAVOR_APOS = "apos";
    String PLAT_FLAVOR_A920 = "a920";
    String PLAT_FLAVOR_SMARTPHONE = "smartphone";
}
