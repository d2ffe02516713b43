/*
 * Acts as the MIDlet entry point. On first start it loads settings, builds the one Game, shares it
 * through the static fields Game.midlet and MenuScreen.game, shows it and runs it on its own
 * thread. On destroy it clears the game's running flag. It also holds the help text and the
 * mission title and briefing pairs.
 */
import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class Midlet extends MIDlet
{

    protected void startApp()
    {
        // startApp can run again after a pause, and this guard stops a second Game and thread from
        // being made.
        if(MenuScreen.game != null)
            return;
        Game.loadSettings();
        Game game = new Game();
        // Both static references are set before the thread below starts.
        Game.midlet = this;
        MenuScreen.game = game;
        Display.getDisplay(this).setCurrent(game);
        new Thread(game).start();
    }

    /**
     * Pausing changes no state, so the game thread keeps its current state.
     */
    protected void pauseApp()
    {
    }

    public void destroyApp(boolean unconditional)
    {
        // This assumes startApp has already set MenuScreen.game, and clearing running is what this
        // code uses to signal the game to stop.
        MenuScreen.game.running = false;
        notifyDestroyed();
    }

    // the game instead of the menu: state 1 is the current island's colony menu
    public void showGame(int state)
    {
        Game.gameState = state;
        // Each call resets GameScreen.screen to 0 along with the new state.
        GameScreen.screen = 0;
    }

    public static void loadMapImage(Midlet midlet, String name) throws IOException
    {
        // If the resource can't be read, Image.createImage throws IOException to the caller and
        // the old map image stays.
        Game.campaignMap = Image.createImage(name);
    }

    // 13 lines a page
    public static String[] helpLines = {
        "Вы правите колониями на",
        "островах Карибского моря.",
        "Стройте здания, нанимайте",
        "юнитов, ведите добычу и",
        "торгуйте ресурсами.",
        "",
        "Клавиши:",
        "2, 8, вверх, вниз - выбор",
        "4, 6, влево, вправо -",
        "смена значения",
        "5 или левая кнопка - Ок",
        "правая кнопка - назад",
        "",
        "Карта островов: выберите",
        "остров и откройте его",
        "колонию. Кнопка Меню",
        "сохраняет игру.",
        "Постройки: дома, казарма,",
        "академия и форт открывают",
        "наем юнитов, добыча дает",
        "ресурсы каждый час.",
        "Рынок: 100 единиц одного",
        "ресурса на 10 другого.",
        "Исследования улучшают",
        "войска и добычу."
    };

    // two strings a mission: title, then briefing; mission 10 closes the campaign
    public static String[] missionTexts = {
        "Миссия 1. Ямайка",
        "Заложите первую колонию на Ямайке. Постройте дома и наймите крестьян.",
        "Миссия 2. Барбадос",
        "Барбадос богат едой. Наладьте добычу и накормите свои войска.",
        "Миссия 3. Тортуга",
        "На Тортуге есть золото. Перевезите туда крестьян и начните добычу.",
        "Миссия 4. Гаити",
        "Гаити богат металлом. Постройте академию и обучите мушкетеров.",
        "Миссия 5. Куба",
        "Куба дает дерево для флота. Постройте казарму и наймите артиллерию.",
        "Миссия 6. Пролив",
        "Противник пытается перекрыть пролив. Укрепите форты на побережье.",
        "Миссия 7. Залив",
        "Вражеский флот вошел в залив. Соберите войска и отбейте атаку.",
        "Миссия 8. Побережье",
        "Защитите поселения на побережье от высадки врага.",
        "Миссия 9. Форт",
        "Возьмите вражеский форт, пока к нему не подошла помощь.",
        "Миссия 10. Столица",
        "Последний удар: захватите столицу противника в колониях.",
        "Миссия 11. Победа",
        "Кампания завершена! Колонии принадлежат вам, а враг покинул эти моря."
    };

}
