// Stand-in for AppIntro's AppIntro activity (not served here): the standard intro layout of AppIntroBase.
package com.github.appintro;

public abstract class AppIntro extends AppIntroBase {
}
