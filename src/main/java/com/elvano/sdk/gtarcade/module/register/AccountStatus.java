/*
 * Holds the result of an account check: integer flags from the server are exposed as booleans, and
 * only the value 1 counts as true, so 0, the unset default, or any other number reads as false.
 * The mobile number is kept as a plain string.
 */
package com.elvano.sdk.gtarcade.module.register;

public class AccountStatus
{

    private int exist;

    private String mobile;

    private int isBind;

    private int isMobile;

    public boolean isExist()
    {
        return exist == 1;
    }

    public void setExist(int exist)
    {
        this.exist = exist;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }

    public boolean hasBind()
    {
        return isBind == 1;
    }

    public void setBind(int isBind)
    {
        this.isBind = isBind;
    }

    public boolean isMobile()
    {
        return isMobile == 1;
    }

    public void setIsMobile( int isMobile )
    {
        this.isMobile = isMobile;
    }
}
