package pro.selrirel.listener;

import app.App;
import app.Trades.TradesViews;
import app.WinPopup;

import data.MBP;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import pro.symbols.Symbols;
import pro.selrirel.factory.ListPanelClickMenuFactory;

import symbols.SymbolsInventory;

class ListPanelMenuItemsActionListener implements ActionListener {

    private final int token;


    /**
     * An instance holding the token of the item selected on the ListPanel for which the popup clicked menu ActionListener
     * @param token the token of the commodity
     */
    public ListPanelMenuItemsActionListener(int token) {
        this.token = token;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (!(e.getSource() instanceof JMenuItem)) {
            return;
        }
        JMenuItem menuItem = (JMenuItem) e.getSource();
        // The factory tags each menu item with its type under "ItemType". The token was fixed when
        // this listener was created for one popup.
        ListPanelClickMenuFactory.ListPanelClickMenuItem itemType = (ListPanelClickMenuFactory.ListPanelClickMenuItem) menuItem.getClientProperty(ListPanelClickMenuFactory.ITEM_TYPE_KEY);
        switch (itemType) {
            case VIEW_QUOTE:
                // show the MBP window for the token
                MBP.SetToken(token);
                App.ShowMBP();
                App.SymbolSelected(token);
                break;
            case SET_ALERT:
                App.ShowSetAlertWin(token);
                break;
            case ADV_DAILY_CHART:
                JOptionPane.showMessageDialog(null, String.format("You chose to view adv chart for item with name %s was chosen.The token is %d",Symbols.getName(token),token));
            case COMM_CHART:
                // Show the Advanced Chart for the token
                WinPopup.showAdvancedChart(token);
                break;
            case CONTRACT_CHART:
                //Show the Contract chart for the token
                if (SymbolsInventory.checkIfFuture(token)) {
                    WinPopup.showContractChart(token);
                } else if (SymbolsInventory.checkIfOption(token)) {
                    WinPopup.showOptionChart(token);
                }
                break;
            case DERIV_CHAIN:
                // Show the derivative chain for the token
                int baseToken;
                // A future is mapped to its commodity's base token. Any other token is treated as
                // an option and mapped to its future token.
                if (SymbolsInventory.checkIfFuture(token)) {
                    baseToken = Symbols.getCommodityByFutToken(token).getToken();
                    App.ShowDerivativeChainForToken(baseToken);
                } else {
                    baseToken = SymbolsInventory.getFutTokenforOptionToken(token);
                    App.ShowOptionChainContractForToken(baseToken);
                }
                break;
            case SEASONAL_CHART:
                // Show the seasonal chart for the token
                WinPopup.showSeasonalChart(token);
                break;
            case SPREAD_CHART:
                // Show the spread chart for the selected token
                WinPopup.showSpreadChart(token);
                break;
            case VIEW_TRADES:
                TradesViews.show(token);
                break;
            case RS_LEVELS:
                App.ShowRSLevels(token);
                break;
        }
    }

}
