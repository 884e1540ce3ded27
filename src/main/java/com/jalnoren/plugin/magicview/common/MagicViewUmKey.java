/*
 * Holds string constants that serve as analytics event ids for the magic view. The class has no
 * methods or state, only public static final string literals. Because these are compile-time
 * constants, Java inlines their values into every class that reads them, so a changed value takes
 * effect there only after those classes are recompiled.
 */
package com.jalnoren.plugin.magicview.common;

public class MagicViewUmKey {
    // 魔法球的友盟事件Id
    public static final String umKeyPrimary = "fa43ffa0-fd78-4110-96a1-1326760dd7f8";
    /**
     * The values come in two shapes: 36 characters with hyphens, or 32 characters without, in
     * upper or lower case. Nothing here normalises them, so each must be kept exactly as written.
     */
    public static final String umKeyAbstract = "AA5ADE07-D903-E054-72D0-4D23D9AB999A";
    public static final String umKeyBreak = "e0abaadd964d439b92ddafe4c4094c66";
    public static final String umKeyCase = "660AFD568192E1F9D8FB48222CCE589E";
    public static final String umKeyCatch = "29dac04dc1d045e3b9ef0d138a315225";
    public static final String umKeyClass = "3EC1FFBBDB75628D520A4A1CD533BE88";
    public static final String umKeyConst = "5F6B598083B675E2ACC80CE96D034A6C";
    public static final String umKeyContinue = "181FC482-38B0-F463-5F00-A191ED3B71EE";
    public static final String umKeyDefault = "6413e2b9aa764465b54d5aff41b9cf03";
    public static final String umKeyDo = "17F77EC9B8EDFFAD3BE7D799720434F8";
    public static final String umKeyElse = "78114F2CD1490EC2C242639999597EE4";
    public static final String umKeyExtends = "940630debaf24a74a1fc3017d068f43f";
    public static final String umKeyFinal = "4BD8C0FB192E15D0112CE43192E49B66";
    public static final String umKeyFinally = "93e4c6244b0744f48ff9f8aafae45e60";
    public static final String umKeyFor = "86CC48DC7E10C39C01A5630FD417A9D5";
    public static final String umKeyGoto = "644828FAEA3E62B2ECCF974B998076B2";
    public static final String umKeyIf = "FC59E2F6B9E124734C06347ECA32F87E";
    public static final String umKeyImplements = "3e574c88-76ff-4995-a8b0-e61613edf658";
    public static final String umKeyImport = "DD92EF3D4422775377D3341F7D1593B3";
    public static final String umKeyInstanceof = "015b19c6-cc7b-42f1-922d-1bab518afcc1";
    public static final String umKeyInterface = "52083743-CB97-51BC-23B5-5EC3A6D75B70";
    public static final String umKeyNative = "617CA7985966CFE9EF6B6CF243AFA375";
    public static final String umKeyNew = "FE7F915E43C14DA25E7ACCE567BFAF71";
    public static final String umKeyPackage = "E5BA98A5BF1FDC3EEF6665293FD4671D";
    public static final String umKeyPrivate = "551FA25234A4DB67E169500B51F72138";
    public static final String umKeyProtected = "c9e0089d-83ff-4fb0-8ab5-2fc2e3bb483e";
    public static final String umKeyPublic = "77FC7D5E0E1BFB5F94752B670B37F458";
    public static final String umKeyReturn = "FFD90EEBAF2DA46BDB894D2D0DB99101";
    public static final String umKeyStatic = "0EC06BA8CB912CC514C209E36164B0F9";
    public static final String umKeyStrictfp = "5BA6E4DB-6511-C2B1-98BE-E72A5DEC2FAD";
    public static final String umKeySuper = "723EAF9CB939EC29E99B02742C3FD6B5";
    public static final String umKeySwitch = "2FC9476BFA62A16B52704E7D581EFE96";
    public static final String umKeySynchronized = "fcd7aead-e724-49fa-b1ba-78e3bcca1557";
    public static final String umKeyThis = "9E7F27AA000DFCA27D886F652232293D";
    public static final String umKeyThrow = "22A85E02FCB8911F432EBF38FE4227C0";
    public static final String umKeyThrows = "32EBDAB0A196669055FF54589757BE38";
    public static final String umKeyTransient = "4b618b58-abe0-4679-b09d-738ab6d3877e";
    public static final String umKeyTry = "197E95300C8A815ED700341882333136";
    public static final String umKeyVolatile = "BB4664D5-A5BE-CDCC-6A9B-F1A8696B54BF";
    public static final String umKeyWhile = "0E8F4731A91A94C9DE8590E18BCB30B3";
}
