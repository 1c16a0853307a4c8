package app.Options.payoff;

/**
 * The strategies of the options pay-off window; CUSTOM: legs entered by the user.
 */
public enum OptionsPayoffStrategyType
{
	CUSTOM
}
