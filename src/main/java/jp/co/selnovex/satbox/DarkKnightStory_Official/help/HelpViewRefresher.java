/*
 * Runnable that holds a HelpView; its run method has an empty body.
 */
package jp.co.selnovex.satbox.DarkKnightStory_Official.help;

final class HelpViewRefresher
  implements Runnable
{
  final HelpView view;

  HelpViewRefresher(HelpView view)
  {
    this.view = view;
  }

  public final void run()
  {
  }
}
