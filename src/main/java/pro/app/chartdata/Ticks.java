/*
 * Collects ticks in three parallel arrays that post keeps sorted, then fill folds them into one
 * bar per minute in a Data. Index ticks are ordered by time and others by volume, and a tick whose
 * key is already present overwrites that slot.
 */
package pro.app.chartdata;

public class  Ticks {
	private int[] time;
	private int[] price;
	private int[] volume;
	private int nticks;
	private int token;
	protected boolean isIndex = false;
	
	public Ticks(int token) {
		time = new int[32];
		price = new int[32];
		volume = new int[32];
		this.token = token;
	}

	public String getTokenString() {
		return Integer.toString(token);
	}
	public int getCount() {
		return nticks;
	}
	
	public void post(int time, int price, int volume) {
		int k = isIndex ? locateT(time) : locate(volume);
		if (isIndex) {
			// Rounds to hundreds: 12349 becomes 123, and 12350 becomes 124.
			price += 50; price /= 100;
		}
		if (k >= 0) {
			this.time[k] = time;
			this.price[k] = price;
			this.volume[k] = volume;
		}  else {
			// The arrays grow by 32 slots whenever they are full.
			if (nticks >= this.time.length) {
				this.time = grow(this.time, 32);
				this.price = grow(this.price, 32);
				this.volume = grow(this.volume, 32);
			}
			// The binary search returned -(insertion point + 1); later entries shift right to open
			// slot k.
			k = -k - 1;
			for (int j=nticks-1;j >= k;j--) {
				this.time[j+1] = this.time[j];
				this.price[j+1] = this.price[j];
				this.volume[j+1] = this.volume[j];
			}
			nticks++;
			this.time[k] = time;
			this.price[k] = price;
			this.volume[k] = volume;
		}
	}

	//locate volume adjusted for trading symbols
	private int locate(int qty) {
		int l, h, m;
		l = 0; h = nticks-1;
		while (l <= h) {
			  m = (l+h)/2;
			  if      (volume[m] == qty) return m;
			  else if (volume[m] < qty)  l = m+1;
			  else                       h = m-1;
			}
		return -(l+1);
	}
	
	private int locateT(int t) {
		int l, h, m;
		l = 0; h = nticks-1;
		while (l <= h) {
			  m = (l+h)/2;
			  if      (time[m] == t) return m;
			  else if (time[m] < t)  l = m+1;
			  else                   h = m-1;
			}
		return -(l+1);
	}

	private int[] grow(int[]a,int size) {
		int[] d = new int[a.length + size];
		for (int i=0;i < a.length;i++) d[i] = a[i];
		return d;
	}
	
	/**
	 * Volume per bar is the rise in the cumulative volume field: ticks at times 120, 150 and 185
	 * with volumes 10, 25 and 40 give a bar at 120 with volume 25 and a bar at 180 with volume 15.
	 * Prices are divided by 100.
	 */
	public void fill(Data d) {
		int last = 0, date = 0, open = 0, high = 0, 
		       low = 0, close = 0, vol = 0, vv = 0, count = 0;
		
		for (int i=0;i < nticks; i++) {
			int t = time[i]/60;
			if (last != t) {
				//post the last
				if (count > 0) 
				d.put(date, open/100f, high/100f, low/100f, close/100f, vol, 0);
				last = t;
				date = t*60; //new time
				close = low = high = open = price[i]; 
				vol = volume[i] - vv;
				vv = volume[i];  
				count = 1;
			}
			else {
				date = t*60; //new time
				close = price[i];
				if (close > high) high = close;
				if (close < low)  low = close;
				vol += volume[i]-vv;
				vv = volume[i]; 
				count++;
			}		 
		}
		if (count > 0) 
		d.put(date, open/100f, high/100f, low/100f, close/100f, vol, 0);
	}
}
