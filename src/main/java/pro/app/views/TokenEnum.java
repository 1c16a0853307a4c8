/*
 * Special token values. Its only constant, FAKE_DISPLAY_TOKEN with value 0, makes DnDView2 ungray
 * without changing its symbol.
 */
package pro.app.views;

/**
 * HINT - Token Enum with special tokens
 *
 */
public enum TokenEnum {

	FAKE_DISPLAY_TOKEN(0,"Fake Display Token");
	private int theToken;
	private String tokenName;
	private TokenEnum(int theToken,String tokenName){
		this.theToken = theToken;
		this.tokenName = tokenName;
	}
	public int getTheToken(){
		return theToken;
	}
	public String getTokenName(){
		return tokenName;
	}
}
