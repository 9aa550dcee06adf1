package jp.co.selnovex.satbox.DarkKnightStory_Official.help;

final class HelpViewRefresher
  implements Runnable
{
  final HelpView view;

  HelpViewRefresher(HelpView paramHelpView)
  {
    this.view = paramHelpView;
  }

  public final void run()
  {
  }
}
