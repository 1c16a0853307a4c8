/*
 * A list row for one instrument token. Its caption is built once in the constructor, while each
 * draw reads live price, change, percent change, bid and ask from ConsolidatedSymbolsData. Tick
 * characters '+' or '-' choose a green or red box behind price, bid and ask, and any other tick
 * leaves the previous color in place. Equality and hashing use the token alone, and drag transfers
 * wrap the token in a ListViewTransferItem.
 */
package pro.app.views;

import app.Trades.Format;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import pro.app.theme.ThemeColors;
import pro.app.ui.ListItem;
import pro.app.ui.ListTransferItem;
import pro.app.ui.UIFonts;
import pro.data.ConsolidatedSymbolsData;
import pro.symbols.Symbols;

import symbols.SymbolsInventory;

public class ListViewItem extends ListItem
{
	private static final Logger logger = LoggerFactory.getLogger(ListViewItem.class);

	private String caption;
	private int token;
	private final Color up=new Color(0x0, 0x80, 0x0);
	private final Color down=new Color(0x80, 0x0, 0x0);
	/**
	 * The bid and ask colors are fields, so a color set by one tick persists across draws until an
	 * opposite tick replaces it.
	 */
	private Color bgColorAsk =new Color(0xE4,0x5C,0x5C);
	private Color bgColorBid = new Color(0x00,0xA2,0xE8);
	/**
	 * Starts null, so no box is drawn behind the price until a '+' or '-' tick has been seen.
	 */
	private Color bgColorPrice;
	  private Color askcol=Color.white;
	  private Color bidcol=Color.white;

	public ListViewItem( int token)
	{
		// The caption falls back to the token number when the token is neither a future nor an
		// option, or when a lookup throws.
		try {
			this.token = token;
			// A future's caption is its name, a space and its expiry month; an option uses its
			// option name.
			if (SymbolsInventory.checkIfFuture(token)) {
				caption = Symbols.getName(token);
				caption += (" " + Symbols.getExpiryMonth(token));
			} else if (SymbolsInventory.checkIfOption(token)) {
				caption = Symbols.getOptionName(token);
			}
		} catch (Exception ex) {
			logger.warn("Unable to construct item for token {} as it has expired",this.token);
		}
		if (caption == null)
			caption = Integer.toString(token);
	}

	public int getToken() {
		return token;
	}

	public ListTransferItem getTransferItem()
	{
		return new ListViewTransferItem(token);
	}

	public ListTransferItem getFakeTransferItem() 
	{
		// DnDView2 unlocks on the fake display token without changing the symbol.
		return new ListViewTransferItem(TokenEnum.FAKE_DISPLAY_TOKEN.getTheToken());
	}

	public void draw(Graphics2D g, Rectangle r, boolean isSelected)
	{
		drawBackground(g, r, isSelected);

		ThemeColors colors = ThemeColors.getThemeColors();
		UIFonts.setDesktopHints(g);
		g.setFont(UIFonts.getCaptionFont());
		g.setColor(colors.getCaptionColor());
		TextLayout l;
		// Futures use the caption font; every other token uses a fixed condensed font, and any
		// "2018" in its caption is shortened to "18".
		if (SymbolsInventory.checkIfFuture(token)) {
			l = new TextLayout(caption, UIFonts.getCaptionFont(),
					g.getFontRenderContext());
		} else {

			Font f;
			try {
				f = new Font("Tw Cen MT Condensed", Font.PLAIN, 13); // ok with
																		// small
																		// width
			} catch (Exception exp) {
				f = new Font("Arial Narrow", Font.PLAIN, 10);
			}
			String lbl = caption;
			if (lbl.contains("2018"))
				lbl = lbl.replace("2018", "18");
			l = new TextLayout(lbl, f, g.getFontRenderContext());
		}
		// The caption sits 4 pixels in from the left, with its baseline one ascent below the row
		// top.
		l.draw(g, r.x+4, r.y + l.getAscent());
		
		String s = Format.formatValue(ConsolidatedSymbolsData.getPrice(token));
		char pricetick=ConsolidatedSymbolsData.getpricetick(token);
		Color color = Color.black;
		if(pricetick=='+')
		{   bgColorPrice=new Color(0x00,0xB9,0x0);
			color = Color.WHITE;
		}
		else if(pricetick=='-')	
		 {   bgColorPrice=new Color(0xD2,0x0,0x0);
			color = Color.WHITE;
		 }
		// capHeight and cellHeight are inherited. The second line holds the price in the left half
		// and the change in the right half, and the third line, one capHeight lower, holds bid and
		// ask.
		int y = r.y + capHeight;
		drawStringRight(g, s, UIFonts.getCellFont(), color,bgColorPrice, r.x-15, y,
				r.width / 2, cellHeight); 

		color = Color.black;
		// The sign of the change picks green or red text, and zero stays black.
		int c = ConsolidatedSymbolsData.getChange(token);
		if (c > 0)
			color = up;
		if (c < 0)
			color = down;
		s = Format.formatValue(c);
		// The change text reads as the value, a space, then the percent change followed by "%".
		s += " " + Format.formatValue(ConsolidatedSymbolsData.getChangePC(token)) + "%";
		drawStringRight(g, s, UIFonts.getCellFont(), color, r.x-8 + r.width / 2, y,
				r.width / 2, cellHeight);
		
		String bidPrice = Format.formatValue(ConsolidatedSymbolsData.getBidPrice(token));
		char tick=ConsolidatedSymbolsData.getbidtick(token);
		if(tick=='+')
		{
			bgColorBid =new Color(0x00,0xB9,0x0);
			bidcol=Color.white;
		}
		else if(tick=='-')
		{
			bgColorBid =new Color(0xFF,0x32,0x32);
			bidcol=Color.white;
		}
		String askPrice=Format.formatValue(ConsolidatedSymbolsData.getAskPrice(token));		
		char asktick=ConsolidatedSymbolsData.getasktick(token);
		if(asktick=='+')
		{
			bgColorAsk =new Color(0x00,0xB9,0x0);
			askcol=Color.white;
		}
		else if(asktick=='-')
		{
			bgColorAsk =new Color(0xFF,0x32,0x32);
			askcol=Color.white;
		}
		drawStringRight(g, bidPrice, UIFonts.getCellFont(),bidcol,bgColorBid,
				r.x - 15, y + capHeight, r.width / 2, cellHeight);

		drawStringRight(g, askPrice, UIFonts.getCellFont(),askcol,bgColorAsk,
				r.x -8 +r.width / 2, y + capHeight, r.width / 2, cellHeight);
		
	}

	protected void drawStringRight(Graphics2D g, String s, Font font,
			Color color, int x, int y, int w, int h) 
	{
		drawStringRight(g, s, font, color, null, x, y, w, h);
	}

	protected void drawStringRight(Graphics2D g, String s, Font font,
			Color textColor,Color bgColor, int x, int y, int w, int h) 
	{
		TextLayout layout = new TextLayout(s, font, g.getFontRenderContext());
		// Right-aligns the text 4 pixels inside the width. For w = 60 and a text width of 23.4,
		// the width rounds to 23, so x moves right by 33.
		x += w - 4 - (int) (layout.getBounds().getWidth() + 0.5);
		
		if(bgColor!=null){
			g.setColor(bgColor);
			// The box is measured with the text's own font.
			FontMetrics fm=g.getFontMetrics(font);
			Rectangle2D rect = fm.getStringBounds(s, g);
				// The box starts 1 pixel left of the text and 3 pixels below y, and is 2 pixels
				// wider and 1 pixel taller than the string bounds.
				g.fillRect(x-1, y+3,(int)rect.getWidth()+2, (int)rect.getHeight()+1);
		}
		// The baseline is the cell top plus the font ascent plus 2 pixels.
		y += g.getFontMetrics(font).getAscent()+2;
		g.setColor(textColor);
		g.setFont(font);		
		g.drawString(s, x, y);
	}

	public int hashCode() 
	{
		// Uses the token as the hash, which matches equals, since two items with the same token
		// compare equal.
		return token;
	}

	public boolean equals(Object obj) {
		if (this == obj) return true;
		if ( obj == null)  return false;
		if (getClass() != obj.getClass()) return false;
		
		ListViewItem other = (ListViewItem) obj;
		if (token != other.token) return false;
		return true;
	}
}
