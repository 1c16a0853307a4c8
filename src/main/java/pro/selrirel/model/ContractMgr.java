/*
 * Maps expiry strings to future tokens by scanning each commodity's expiry list and taking the
 * future token at the matching index, which relies on getExpList and getFutureToken being indexed
 * alike.
 */
package pro.selrirel.model;

import it.unimi.dsi.fastutil.ints.IntArrayList;

import pro.symbols.Commodity;
import pro.symbols.Symbols;

public class ContractMgr {

    /**
     * Matches are collected across all commodities, so the result can hold several tokens, one per
     * matching expiry entry, or be empty.
     */
    public static int[] getCommodityTokensWithExpiry(String expiryDate) {
        
        IntArrayList tokens = new IntArrayList();
        
        Commodity[] allComm = Symbols.getCommodities();
        for (Commodity c : allComm) {
            if (c.getFuturesCount() > 0) {
                String[] expList = c.getExpList();
                for (int i = 0; i < expList.length; i++) {
                    // compareTo == 0 means exact string equality; e.g. expList {"A","B"} with
                    // expiryDate "B" matches at i = 1 and adds getFutureToken(1).
                    if (expList[i].compareTo(expiryDate) == 0) {
                        tokens.add(c.getFutureToken(i)); 
                    }
                }
            }
        }
        
        return tokens.toIntArray();
    }



    /**
     * Returns -1 when no commodity has that name.
     */
    public static int getTokenForCommodityWithExpiry(String commodityName, String expiryDate) {

        Commodity commodity = Symbols.getCommodityByName(commodityName);
        if (commodity == null)
        {
            return -1;
        }
        return getTokenForCommodityWithExpiry(commodity, expiryDate);

    }
    /**
     * Returns the token for the first matching index, or -1 when the commodity has no futures or
     * no expiry equals expiryDate.
     */
    public static int getTokenForCommodityWithExpiry(Commodity commodity , String expiryDate) {

        if (commodity.getFuturesCount() <= 0) {
            return -1;
        }

        String[] expList = commodity.getExpList();
        for (int i = 0; i < expList.length; i++) {
            if (expList[i].compareTo(expiryDate) == 0) {
                return commodity.getFutureToken(i);
            }
        }

        return -1;
    }

}
