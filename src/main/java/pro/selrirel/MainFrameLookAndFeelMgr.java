/*
 * Resolves the main frame's look-and-feel class name from configuration. An explicit class name
 * wins; otherwise a type name is matched case-insensitively against installed look-and-feels, and
 * the system one is used as a fallback.
 */
package pro.selrirel;

import javax.swing.UIManager;

import org.apache.commons.lang3.StringUtils;

import pro.config.ConfigurationManager;

import ui.Colors;

class MainFrameLookAndFeelMgr 
{	public static String getMainLookAndFeelClassName()
	{	String className = ConfigurationManager.getStringValue("mainframe.lookandfeel.classname", "");
		
		if(StringUtils.isBlank(className))
		{	String type = ConfigurationManager.getStringValue("mainframe.lookandfeel.type", "");
		
			return getLookAndFeelClassFromTypeName(type);
		}
		
		return className;
	}
	
	private static final String getLookAndFeelClassFromTypeName(String type)
	{
		if(StringUtils.isBlank(type))
			return UIManager.getSystemLookAndFeelClassName();
		
		UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
		
		for(UIManager.LookAndFeelInfo info : infos)
		{	
			if(type.equalsIgnoreCase(info.getName()))
			{	if("Nimbus".equals(type))
	  			UIManager.getDefaults().put("SplitPane.background", Colors.getThemeBackGroundColor());
				
				return info.getClassName();
			}
		}
		
		return UIManager.getSystemLookAndFeelClassName();
	}
}
