/*
 * Draws and drives the colony management screens: the main menu, the building and unit lists,
 * detail pages for one building or unit, mining output, the resource market, ship loading and
 * research. The static field screen selects which page paintScreen draws and how handleKey reads
 * each key. Menu cursors, the market and ship cursors, and the current choice live in static
 * fields that both methods read and write. Purchases go through canAfford and then payCost against
 * Game.resources, using one of the cost tables held here. After a purchase a flag or counter on
 * Game.currentSlot changes, or a research effect is applied.
 */
import javax.microedition.lcdui.Graphics;

public final class GameScreen {

	// индекс текущего экрана
	static int screen = 0;

	// главное меню:
	static final String[] mainMenuItems = { "Постройки", "Юниты", "Добыча", "Рынок", "Исследования" };
	/**
	 * Row of mainMenuItems that is highlighted. Up and down wrap it within 0..4, and handleKey
	 * maps it to screens 1, 2, 3, 6 and 8.
	 */
	public static int mainMenuIndex = 0;

	// меню зданий и меню юнитов:
	public static int buildingIndex;// выбранное здание
	/**
	 * Row highlighted in the unit list. It is copied into selectedUnit only when OK opens the unit
	 * page. buildingIndex, by contrast, is a position within buildingSlots[slot.type] and not a
	 * building id.
	 */
	public static int unitIndex = 0;// выбранный юнит
	/**
	 * A building's position in this array is its id. The same id indexes buildingSlots entries,
	 * buildingCosts, buildingDescriptions and the icon offset in drawBuildingInfo. Ids 1 to 5 map
	 * to slot.flags[id - 1].
	 */
	static final String[] buildingNames = { "Резиденция", "Дома", "Казарма", "Академия", "Добыча", "Форт" };
	// здания, которые можно строить на острове каждого типа
	static final int[][] buildingSlots = { { 0, 4, 5, 1 },
			{ 0, 4, 5, 1 },
			{ 0, 4, 5 },
			{ 0, 4, 5, 2 },
			{ 0, 4, 5, 3 },
	};
	static final boolean[][] unlockFlags = { { true, true, false, false, false },
			{ false, false, false, true, false }, { false, false, false, false, true },
			{ true, true, true, true, true }, { true, true, true, true, true } };

	static final int[][] unitLimits = {
			{ 20, 10, 20, 5, 8 },
			{ 20, 10, 20, 5, 8 },
			{ 10, 10, 30, 8, 8 },
			{ 10, 10, 20, 5, 12 },
			{ 10, 10, 40, 10, 4 }, }

	;

	// множитель вместимости корабля для каждого типа юнитов
	static final int[] unitCapacity = { 20, 10, 40, 10, 4 };

	// параметр подсчёта вместимости кораблей для каждого типа юнитов
	static final int[] capacityIndex = { 0,
			4,
			2,
			2,
			1 };

	// выбранное здание для просмотра в меню зданий
	static int selectedBuilding = 0;

	// выбранный юнит для просмотра в меню юнитов
	static int selectedUnit = 0;

	// имя для юнита
	public static final String[] unitNames = { "Крестьяне", "Пехота", "Мушкетеры", "Офицеры", "Артиллерия" };

	/**
	 * Row of the left market column that will be sold. It is set whenever left or right is pressed
	 * while the cursor is in the left column, and it starts at -1 until then.
	 */
	public static int offeredResource = -1;// ресурс, выбранный для обмена на рынке
	/**
	 * Market cursor. Values 0 to 3 are the rows of the left column and 4 to 7 the same rows of the
	 * right column, so the row is cursor mod 4.
	 */
	public static int cursor = 0;
	/**
	 * Column on the ship screen. Column 0 is peasants and column k is unit k, so the value doubles
	 * as a unit index for shipUnits, slot.counters and isUnlocked.
	 */
	public static int shipCursor = 0;

	// цена исследований
	public static final int[][] researchCosts = { { 0, 0, 10000, 0 },
			{ 5000, 0, 10000, 0 },
			{ 0, 0, 5000, 5000 },
			{ 0, 0, 0, 15000 },
			{ 0, 0, 7000, 3000 },
			{ 10000, 10000, 10000, 10000 } };
	/**
	 * Index 0 to 5 into researchDescriptions, researchCosts and researchDone. On screen it covers
	 * two rows of three icons.
	 */
	public static int researchSelection = 0;
	/**
	 * Set once a research is bought. handleKey then refuses a second purchase, so each effect is
	 * applied at most once per run.
	 */
	public static boolean[] researchDone = { false,
			false,
			false,
			false,
			false,
			false };

	/**
	 * The length of this array sets the wrap point for left and right on the research screen, so
	 * it must match the number of rows in researchCosts and researchDone.
	 */
	public static final String[] researchDescriptions = {
			"Разведка - позволяет видеть передвижения врага",
			"Мореплавание - ваш корабль движется быстрее",
			"Улучшенный порох - урон от пушек и мушкетов увеличивается",
			"Закаленная сталь - усиливается атака пехоты и офицеров",
			"Мануфактуры - снижается цена производства пушек",
			"Экономика - ускоряется добыча ресурсов" };

	/**
	 * Five text lines per building id. drawBuildingInfo always reads indexes 0 to 4, so every row
	 * needs exactly five entries; empty strings leave a line blank.
	 */
	public static final String[][] buildingDescriptions = {
			{ "Основное", "здание", "колонии", "позволяет", "строить другие постройки" },
			{ "В домах", "проживают", "крестьяне", "работающие", "в колонии" },
			{ "В казарме", "проживают", "военные", "", "" },
			{ "Позволяет", "обучать", "военных", "", "" },
			{ "Позволяет", "добывать", "ресурсы", "которыми", "богат остров" },
			{ "Форт", "усливиает", "защиту", "Позволяет", "строить пехоту" }
	};

	// цена построек
	public static final int[][] buildingCosts = {
			{ 0, 0, 0, 0 }, // Резиденция
			{ 100, 0, 0, 50 }, // Дома
			{ 100, 0, 500, 300 }, // Казарма
			{ 0, 0, 500, 300 }, // Академия
			{ 10, 10, 10, 10 }, // Добыча
			{ 250, 0, 250, 250 }, // Форт
	};

	/**
	 * Copied from Game.screenCenterX once, when this class is initialized, and used to center the
	 * fifth description line on the building page.
	 */
	public static final int centerX = Game.screenCenterX;

	public static final String[][] unitDescriptions = {
			{ "Строят", "здания,", "а также", "позволяют добывать", "ресурсы в колониях" },
			{ "Основной", "боевой", "юнит", "легко вооружен используется", "в ближнем бою" },
			{ "Боевой", "юнит", "вооружен", "мушкетом используется", "для обстрела врагов" },
			{ "Руководящий", "боевой", "юнит", "вооружен пистолетом", "и саблей" },
			{ "Мощные", "тяжелые", "пушки", "с сильным уроном", "" }
	};

	/**
	 * Not final because the Manufactures research halves row 4 in place. Columns are the same four
	 * resources as the other cost tables, and canAfford and payCost walk them by index.
	 */
	public static int[][] unitCosts = {
			{ 0, 100, 0, 0 }, // Крестьяне
			{ 50, 100, 0, 0 }, // Пехота
			{ 20, 100, 50, 50 }, // Мушкетеры
			{ 0, 200, 200, 100 }, // Офицеры
			{ 300, 300, 400, 250 } // Артиллерия
	};

	/**
	 * Center used for the centered unit description lines; like centerX, it is captured once at
	 * class initialization.
	 */
	public static final int textCenterX = Game.screenCenterX; // Центр для выравнивания
														// текста

	public static int confirmSelection = 1;

	// Отрисовка текущего экрана
	static void paintScreen(Graphics g) {

		// Screens 4 and 5 draw their own soft-key labels, because OK only appears there when a
		// build or hire is possible. Screens 3 and 7 pass an empty left label.
		switch (screen) {
			case 0:
				drawMainMenu(g);
				drawButtons(g, "Ок", "Назад");
				break;
			case 1:
				drawBuildingMenu(g);
				drawButtons(g, "Ок", "Назад");
				break;
			case 2:
				drawUnitMenu(g);
				drawButtons(g, "Ок", "Назад");
				break;
			case 3:
				drawMineInfo(g);
				drawButtons(g, "", "Назад");
				break;
			case 4:
				drawBuildingInfo(g);

				break;

			case 5:
				drawUnitInfo(g);

				break;

			case 6:
				drawMarketScreen(g);
				drawButtons(g, "Ок", "Назад");
				break;

			case 7:
				drawShipScreen(g);
				drawButtons(g, "", "Назад");
				break;
			case 8:
				drawResearchScreen(g);
				drawButtons(g, "Ок", "Назад");
				break;
		}
	}

	/**
	 * Draws both soft-key labels at fixed spots near the bottom of the 176 by 192 area. The left
	 * label is left-aligned at x 10 and the right one right-aligned at x 166.
	 */
	private static void drawButtons(Graphics g, String leftLabel, String rightLabel) {
		Game.smallFont.drawString(g, leftLabel, 10, 190, Graphics.BOTTOM | Graphics.LEFT);
		Game.smallFont.drawString(g, rightLabel, 166, 190, Graphics.BOTTOM | Graphics.RIGHT);
	}

	private static void drawMainMenu(Graphics g) {
		drawBackground(g);

		for (int i = 0; i < mainMenuItems.length; i++) {
			// Items are spaced 30 pixels apart from y 30. The highlight box starts 5 pixels above
			// the text, so item 2 gets its box at y 85.
			Game.largeFont.drawString(g, mainMenuItems[i], Game.screenCenterX, 30 + 30 * i,
					Graphics.TOP | Graphics.HCENTER);

			if (i == mainMenuIndex) {
				// рисование квадратика под выбранным пунктом меню
				g.setColor(0x000000); // Черный
				g.drawRect(20, 30 + 30 * i - 5, 136, 25);
			}
		}
	}

	private static void drawBuildingMenu(Graphics g) {
		drawBackground(g);
		Slot slot = Game.currentSlot;
		// Only the buildings allowed for this island type are listed. Row i shows building id
		// buildingSlots[type][i], so buildingIndex is a list position.
		for (int i = 0; i < buildingSlots[slot.type].length; i++) {
			int[] slots = buildingSlots[slot.type];
			// Rows are spaced 32 pixels apart from y 45, so a four-entry list ends at y 141.
			Game.largeFont.drawString(g, buildingNames[slots[i]], Game.screenCenterX, 45 + 32 * i,
					Graphics.TOP | Graphics.HCENTER);
			if (buildingIndex == i) {
				// рисование квадратика под выбранным пунктом меню
				g.setColor(0x000000); // черный
				g.drawRect(30, 45 + 32 * i - 5, 116, 25);
			}
		}
	}

	private static void drawUnitMenu(Graphics g) {
		drawBackground(g);
		g.setColor(0x000000);
		// The color is set once before the loop because only the outline rectangle uses it.
		for (int i = 0; i < unitNames.length; i++) {

			Game.largeFont.drawString(g, unitNames[i], Game.screenCenterX, 30 + 30 * i,
					Graphics.TOP | Graphics.HCENTER);

			if (unitIndex == i) {
				// рисование квадратика под выбранным пунктом меню
				g.drawRect(30, 30 + 30 * i - 5, 116, 25);
			}
		}
	}

	/**
	 * Shows the mine icon, then a message that depends on whether the mine flag is set on the
	 * current slot.
	 */
	private static void drawMineInfo(Graphics g) {
		drawBackground(g);

		// иконка здания добычи из общего изображения зданий
		Game.drawFrame(g, Game.buildingsImage,
				new int[] { /* смещение */ 240, /* координата */ 0, 61, 48 },
				/* координаты на экране */
				Game.screenCenterX, 40, Graphics.TOP | Graphics.HCENTER);

		Slot slot;
		// flags[3] is the flag set when building id 4 is built, as handleKey does for the mine.
		if ((slot = Game.currentSlot).flags[3] == false) {
			Game.drawWrappedText(g,
					"На этом острове добыча не производится. Чтобы начать добычу - постройте соответсвующее здание!",
					166, Game.screenCenterX, Game.screenCenterY);
		}

		else {
			// The island type picks the resource word: food for types 0 and 1, then gold, metal
			// and wood. The number shown is slot.counters[0].
			switch (slot.type) {
				case 0:
				case 1:
					Game.drawWrappedText(g, "На острове добывается " + slot.counters[0] + " еды в час", 156,
							Game.screenCenterX, Game.screenCenterY);
					break;

				case 2:
					Game.drawWrappedText(g, "На острове добывается " + slot.counters[0] + " золота в час", 156,
							Game.screenCenterX, Game.screenCenterY);
					break;
				case 3:
					Game.drawWrappedText(g, "На острове добывается " + slot.counters[0] + " металла в час", 156,
							Game.screenCenterX, Game.screenCenterY);
					break;

				case 4:
					Game.drawWrappedText(g, "На острове добывается " + slot.counters[0] + " дерева в час", 156,
							Game.screenCenterX, Game.screenCenterY);
					break;
			}

		}
	}

	/**
	 * Two columns of the four resource icons. The left column is what is given and the right
	 * column what is received. Red marks the chosen offer and cyan marks the cursor.
	 */
	private static void drawMarketScreen(Graphics g) {
		drawBackground(g);

		// One row per entry of Game.resourceFrames, so the row count must match the four cursor
		// values per column that handleKey allows.
		for (int i = 0; i < Game.resourceFrames.length; i++) {
			// Red is drawn before cyan. When the cursor sits on the offered row, the cyan box
			// covers the red one.
			if (i == offeredResource) {
				g.setColor(0xff0000); // Красный фон
				g.fillRect(30, 48 + i * 30, 19, 19);
			}

			if (i == cursor) {
				g.setColor(0x00ffff);// Бирюзовый фон
				g.fillRect(30, 48 + i * 30, 19, 19);
			}

			else if (i == cursor - 4) {
				// With cursor 6, row i equal to 2 gets the cyan box at x 127 in the right column.
				g.setColor(0x00ffff);// Бирюзовый фон
				g.fillRect(127, 48 + i * 30, 19, 19);
			}

			Game.drawFrame(g, Game.resourcesImage, Game.resourceFrames[i], 32, 50 + i * 30, 0);
			// The quantities are fixed text, matching the 100-for-10 exchange that handleKey
			// performs.
			Game.smallFont.drawString(g, "100", 50, 50 + i * 30, 0);

			Game.drawFrame(g, Game.resourcesImage, Game.resourceFrames[i], 144, 50 + i * 30,
					Graphics.TOP | Graphics.RIGHT);
			Game.smallFont.drawString(g, "10", 148, 50 + i * 30, Graphics.TOP | Graphics.LEFT);
		}

	}

	/**
	 * Top row shows what is on the ship and bottom row what is on the island. Each column is one
	 * unit type, and counts come from Game.shipUnits and slot.counters.
	 */
	private static void drawShipScreen(Graphics g) {
		drawBackground(g);
		Slot slot = Game.currentSlot;

		Game.smallFont.drawString(g, "Корабль", Game.screenCenterX, 25, Graphics.TOP | Graphics.HCENTER);
		Game.smallFont.drawString(g, "Остров", Game.screenCenterX, 184, Graphics.BOTTOM | Graphics.HCENTER);

		g.drawImage(Game.peasantImage, 10, 40, 0);
		g.drawImage(Game.peasantImage, 10, 170, Graphics.BOTTOM | Graphics.LEFT);

		// Peasants use a plain image, so column 0 is drawn outside the loop. The loop handles
		// units 1 and up.
		Game.smallFont.drawString(g, "" + Game.shipUnits[0], 15, 80, 0);
		Game.smallFont.drawString(g, "" + (slot.counters[0]), 15, 135, Graphics.BOTTOM | Graphics.LEFT);

		// Loop index i draws unit i + 1 at x 40 + 30i. The sprite frame is i because the nation
		// frame arrays begin with infantry. The sprite set is chosen by MenuScreen.countryIndex.
		for (int i = 0; i < Game.shipUnits.length - 1; i++) {
			if (MenuScreen.countryIndex == 0) {
				Game.drawFrame(g, Game.firstNationUnitsImage, Game.firstNationUnitFrames[i], 40 + i * 30, 40, 0);
				Game.drawFrame(g, Game.firstNationUnitsImage, Game.firstNationUnitFrames[i], 40 + i * 30, 170,
						Graphics.BOTTOM | Graphics.LEFT);
			}

			else {
				Game.drawFrame(g, Game.secondNationUnitsImage, Game.secondNationUnitFrames[i], 40 + i * 30, 40, 0);

				Game.drawFrame(g, Game.secondNationUnitsImage,
						Game.secondNationUnitFrames[i],
						40 + i * 30,
						170,
						Graphics.BOTTOM | Graphics.LEFT);
			}

			Game.smallFont.drawString(g, "" + (Game.shipUnits[i + 1]), 45 + i * 30, 80, 0);
			Game.smallFont.drawString(g, "" + (slot.counters[i + 1]), 45 + i * 30, 135,
					Graphics.BOTTOM | Graphics.LEFT);

		}

		// Cursor x is 10 + 30 * shipCursor, which lines up with the column x used above: 10 for
		// peasants, then 40, 70 and so on.
		g.drawImage(Game.cursorImage, 10 + shipCursor * 30, 93, 0);

		// The build label appears only if the building that unlocks the selected unit stands on
		// this island; pressing OK here calls hireUnit.
		if (isUnlocked(shipCursor)) {
			drawButtons(g, "Построить", "");
		}

	}

	/**
	 * Draws six research icons from iconFrames 9 to 14 in two rows of three. It then draws a red
	 * box on the selection, the description, the nonzero costs and the status line.
	 */
	private static void drawResearchScreen(Graphics g) {
		drawBackground(g);
		Game.drawFrame(g, Game.iconsImage,
				Game.iconFrames[9],
				Game.screenCenterX - 25, 20, Graphics.TOP | Graphics.RIGHT);
		Game.drawFrame(g, Game.iconsImage, Game.iconFrames[10], Game.screenCenterX, 20, Graphics.TOP
				| Graphics.HCENTER);
		Game.drawFrame(g, Game.iconsImage, Game.iconFrames[11], Game.screenCenterX + 25, 20, 0);

		Game.drawFrame(g, Game.iconsImage, Game.iconFrames[12], Game.screenCenterX - 25, 50, Graphics.TOP
				| Graphics.RIGHT);
		Game.drawFrame(g, Game.iconsImage, Game.iconFrames[13], Game.screenCenterX, 50, Graphics.TOP
				| Graphics.HCENTER);
		Game.drawFrame(g, Game.iconsImage, Game.iconFrames[14], Game.screenCenterX + 25, 50, 0);

		g.setColor(0xFF0000); // Красный
		// Box offsets are set by hand to frame each icon's alignment: right-aligned at center
		// minus 25, centered at center, left-aligned at center plus 25. The top row sits at y 19
		// and the bottom at 49.
		switch (researchSelection) {
			case 0:
				g.drawRect(Game.screenCenterX - 25 - 25, 19, 25, 25);
				break;
			case 1:
				g.drawRect(Game.screenCenterX - 13, 19, 25, 25);
				break;
			case 2:
				g.drawRect(Game.screenCenterX + 24, 19, 25, 25);
				break;
			case 3:
				g.drawRect(Game.screenCenterX - 25 - 25, 49, 25, 25);
				break;
			case 4:
				g.drawRect(Game.screenCenterX - 13, 49, 25, 25);
				break;
			case 5:
				g.drawRect(Game.screenCenterX + 24, 49, 25, 25);
				break;
		}

		Game.drawWrappedText(g, researchDescriptions[researchSelection], 160, Game.screenCenterX, 80);
		Game.largeFont.drawString(g, "Цена исследования", Game.screenCenterX, 110, Graphics.TOP
				| Graphics.HCENTER);

		// Подсчитать количество ненулевых элементов
		int count = 0;
		// Counts the resources with a nonzero price, so that only those are laid out and they
		// share the 144-pixel width evenly.
		for (int i = 0; i < 4; i++) {
			if (researchCosts[researchSelection][i] != 0) {
				count++;
			}
		}

		// Отрисовка с учетом пропусков
		int drawedItems = 0; // Счетчик отрисованных элементов

		for (int i = 0; i < 4; i++) {
			// Использовать счетчик для позиционирования
			int actualStep = 144 / count;
			// drawedItems advances only when a cost is drawn. Skipped zero costs therefore leave
			// no gap.
			int x = actualStep * drawedItems + actualStep / 2;

			// Рисуем только ненулевые
			if (researchCosts[researchSelection][i] != 0) {
				// Иконка
				Game.drawFrame(g, Game.resourcesImage,
						Game.resourceFrames[i],
						18 + 4 + x, // центр колонки
						131,
						Graphics.TOP | Graphics.RIGHT);

				// Текст
				Game.smallFont.drawString(g,
						"" + researchCosts[researchSelection][i],
						18 - 3 + x, // центр колонки для текста
						149,
						Graphics.TOP | Graphics.HCENTER);

				drawedItems++;
			}
		}

		// Only the label changes here. handleKey returns early when OK is pressed on research that
		// is already done.
		if (researchDone[researchSelection] == false) {
			Game.largeFont.drawString(g, "Исследовать?", Game.screenCenterX, 182, Graphics.BOTTOM
					| Graphics.HCENTER);
		} else {
			Game.largeFont.drawString(g, "Исследовано!", Game.screenCenterX, 182, Graphics.BOTTOM
					| Graphics.HCENTER);
		}
	}

	/**
	 * Building detail page: icon, name, five description lines, build cost unless it is the
	 * residence, and either a build prompt or a built notice.
	 */
	private static void drawBuildingInfo(Graphics g) {
		drawBackground(g);

		// Создание иконки
		// для нахождения иконки здания к смещению добавляется индекс здания,
		// умноженный на ширину иконки
		Game.drawFrame(g, Game.buildingsImage,
				new int[] { /* смещение */ 0 + selectedBuilding * 60, /* координата */ 0, 61, 48 },
				/* координаты на экране */
				16, 40, 0);

		// Название здания
		Game.largeFont.drawString(g, buildingNames[selectedBuilding], Game.screenCenterX, 20,
				Graphics.TOP | Graphics.HCENTER);

		// The first four lines go to the right of the icon at x 92, 12 pixels apart. The fifth is
		// centered below them at y 88.
		for (int i = 0; i < 5; i++) {
			if (i < 4) {
				// Первые четыре строки - справа от иконки
				Game.smallFont.drawString(g, buildingDescriptions[selectedBuilding][i], 92, 40 + i * 12, 0);
			} else {
				// 5-я строка - всегда в центре
				Game.smallFont.drawString(g, buildingDescriptions[selectedBuilding][i], centerX, 40 + i * 12,
						Graphics.TOP | Graphics.HCENTER);
			}

		}

		// The residence (id 0) has an all-zero cost row, so its price block is skipped. The column
		// layout below needs at least one nonzero cost.
		if (selectedBuilding != 0) {
			// для цен
			Game.largeFont.drawString(g, "Цена постройки", Game.screenCenterX, 108, Graphics.HCENTER
					| Graphics.TOP);

			// Подсчитайте количество ненулевых элементов
			int count = 0;
			for (int i = 0; i < 4; i++) {
				if (buildingCosts[selectedBuilding][i] != 0) {
					count++;
				}
			}

			// Отрисовка с учетом пропусков
			int drawedItems = 0; // Счетчик отрисованных элементов

			for (int i = 0; i < 4; i++) {
				// Использовать счетчик для позиционирования
				int actualStep = 144 / count; // ширина*элемент
				// Same column layout as the research page. For the houses cost {100, 0, 0, 50},
				// count is 2, so the step is 72 and the icons end at x 58 and 130.
				int x = actualStep * drawedItems + actualStep / 2;

				// Рисуем только ненулевые
				if (buildingCosts[selectedBuilding][i] != 0) {
					// Иконка
					Game.drawFrame(g, Game.resourcesImage,
							Game.resourceFrames[i],
							18 + 4 + x, // центр колонки
							129, Graphics.TOP | Graphics.RIGHT);

					// Текст
					Game.smallFont.drawString(g,
							"" + buildingCosts[selectedBuilding][i],
							18 + 2 + x, // центр колонки для текста
							147,
							Graphics.TOP | Graphics.RIGHT);

					drawedItems++;
				}
			}

		}

		// Проверка строительства здания:
		boolean isBuilt = false;

		// For ids 1 to 5 the built state is slot.flags[id - 1], the same flags that handleKey sets
		// when building. The residence counts as always built.
		switch (selectedBuilding) {
			case 0:
				isBuilt = true; // Резиденция всегда "построена" (базовое здание)
				break;
			case 1: // Дома
				isBuilt = Game.currentSlot.flags[0];
				break;
			case 2: // Казарма
				isBuilt = Game.currentSlot.flags[1];
				break;
			case 3: // Академия
				isBuilt = Game.currentSlot.flags[2];
				break;
			case 4: // Добыча
				isBuilt = Game.currentSlot.flags[3];
				break;
			case 5: // Форт
				isBuilt = Game.currentSlot.flags[4];
				break;
		}

		if (isBuilt == false) {
			Game.largeFont.drawString(g, "Построить?", Game.screenCenterX, 160, Graphics.TOP | Graphics.HCENTER);
			Game.smallFont.drawString(g, "Ок", 10, 190, Graphics.BOTTOM
					| Graphics.LEFT);
		} else {
			Game.largeFont.drawString(g, "Уже построено!", Game.screenCenterX, 160,
					Graphics.TOP | Graphics.HCENTER);
		}

		// Кнопка "Назад" (всегда видна)
		Game.smallFont.drawString(g, "Назад", 166, 190, Graphics.BOTTOM | Graphics.RIGHT);
	}

	/**
	 * Unit detail page: picture, description, attack and defense for military units, cost, current
	 * count and maximum, and the hire and ship buttons with a yellow marker on the one
	 * confirmSelection points to.
	 */
	private static void drawUnitInfo(Graphics g) {
		drawBackground(g);
		Game.largeFont.drawString(g, unitNames[selectedUnit], Game.screenCenterX, 15,
				Graphics.TOP | Graphics.HCENTER);

		// Peasants use their own image. Other units use nation sprite frame selectedUnit - 1, and
		// artillery is drawn 6 pixels higher than the rest.
		switch (selectedUnit) {
			case 0: // Крестьяне
				g.drawImage(Game.peasantImage, 50, 40, 0);
				break;
			case 1: // Пехота
			case 2: // Мушкетеры
			case 3: // Офицеры
				if (MenuScreen.countryIndex == 0) {
					Game.drawFrame(g, Game.firstNationUnitsImage, Game.firstNationUnitFrames[selectedUnit - 1], 50,
							40, 0);
				} else {
					Game.drawFrame(g, Game.secondNationUnitsImage, Game.secondNationUnitFrames[selectedUnit - 1],
							50, 40, 0);
				}
				break;

			case 4: // Артиллерия
				if (MenuScreen.countryIndex == 0) {
					Game.drawFrame(g, Game.firstNationUnitsImage, Game.firstNationUnitFrames[selectedUnit - 1], 50,
							34, 0);
				} else {
					Game.drawFrame(g, Game.secondNationUnitsImage, Game.secondNationUnitFrames[selectedUnit - 1],
							50, 34, 0);
				}
				break;

		}

		for (int i = 0; i < 5; i++) {
			// Первые три строки
			if (i < 3) {
				// справа от изображения
				Game.smallFont.drawString(g, unitDescriptions[selectedUnit][i], 92, 40 + i * 10, 0);
			} else {
				// 4-я и 5-я строки - по центру
				Game.smallFont.drawString(g, unitDescriptions[selectedUnit][i], textCenterX, 40 + i * 10,
						Graphics.TOP | Graphics.HCENTER);
			}

		}

		// Peasants have no combat stats. For other units, Prices.unitAttack and unitDefense are
		// indexed by selectedUnit - 1, the same offset used for the sprites.
		if (selectedUnit != 0) {
			// характеристики юнита
			Game.drawFrame(g, Game.statIconsImage, new int[] { 0, 0, 15, 15 }, Game.screenCenterX
					- 20, 95, Graphics.TOP | Graphics.RIGHT);
			Game.drawFrame(g, Game.statIconsImage, new int[] { 15, 0, 15, 15 }, Game.screenCenterX
					+ 20, 95, Graphics.TOP | Graphics.LEFT);

			Game.smallFont.drawString(g, "" + (Prices.unitAttack[selectedUnit - 1]), Game.screenCenterX
					- 19, 95, Graphics.TOP | Graphics.LEFT);
			Game.smallFont.drawString(g, "" + (Prices.unitDefense[selectedUnit - 1]), Game.screenCenterX
					+ 20 + 16, 95, Graphics.TOP | Graphics.LEFT);
		}

		// для цен
		Game.smallFont.drawString(g, "Цена постройки", Game.screenCenterX, 115, Graphics.HCENTER
				| Graphics.TOP);

		// Подсчитайте количество ненулевых элементов
		int count = 0;
		// Same nonzero-cost column layout as the other pages. Every row of unitCosts has a nonzero
		// entry, and Manufactures only halves row 4, so count stays at least 1.
		for (int i = 0; i < 4; i++) {
			if (unitCosts[selectedUnit][i] != 0) {
				count++;
			}
		}

		// Отрисовка с учетом пропусков
		int drawedItems = 0; // Счетчик отрисованных элементов

		for (int i = 0; i < 4; i++) {
			// Использовать счетчик для позиционирования
			int actualStep = 144 / count; // ширина*элемент
			int x = actualStep * drawedItems + actualStep / 2;

			// Рисуем только ненулевые
			if (unitCosts[selectedUnit][i] != 0) {
				// Иконка
				Game.drawFrame(g, Game.resourcesImage,
						Game.resourceFrames[i],
						18 + 4 + x, // центр колонки
						130, Graphics.TOP | Graphics.RIGHT);

				// Текст
				Game.smallFont.drawString(g,
						"" + unitCosts[selectedUnit][i],
						18 + 2 + x, // центр колонки для текста
						146,
						Graphics.TOP | Graphics.RIGHT);

				drawedItems++;
			}
		}

		// Отображение количества
		Slot slot = Game.currentSlot;
		// The count on this island is right-aligned at x 45 beside the picture. The cap from
		// Game.maxUnits is shown under it.
		Game.largeFont.drawString(g, "" + (slot.counters[selectedUnit]), 45, 40, Graphics.TOP
				| Graphics.RIGHT);

		// Отображение максимальной вместимости
		Game.smallFont.drawString(g, "ma\u0445 " + Game.maxUnits(slot, selectedUnit, Game.ships), 45, 55,
				Graphics.TOP | Graphics.RIGHT);

		// Отображение рамки выбора
		g.setColor(0xffe300);

		// confirmSelection 0 marks the hire button to the left of center; 1 marks the ship button
		// to the right.
		if (confirmSelection == 0) {
			g.fillRect(Game.screenCenterX - 11 - 24, 167, 25, 24);
		} else {
			g.fillRect(Game.screenCenterX + 9, 167, 25, 24);
		}

		// кнопка найма
		if (isUnlocked(selectedUnit)) {
			// The hire icon is shown only when isUnlocked passes for this unit. handleKey also
			// keeps confirmSelection at 1 when it does not.
			Game.drawFrame(g, Game.iconsImage,
					new int[] { /* смещение */ 0, /* координата */ 0, 24, 24 },
					/* координаты на экране */
					Game.screenCenterX - 10, 192, Graphics.BOTTOM | Graphics.RIGHT);
		}

		{// кнопка перехода к кораблю
			// The ship icon appears only when the ship is docked at this island, which is also the
			// condition handleKey checks before opening screen 7.
			if (Game.shipIsland == slot.index) {
				Game.drawFrame(g, Game.iconsImage,
						new int[] { /* смещение */ 24, /* координата */ 0, 24, 24 },
						/* координаты на экране */
						Game.screenCenterX + 10, 192,
						Graphics.BOTTOM | Graphics.LEFT);

			}
		}

		// Кнопка "Назад" (всегда видно)
		Game.smallFont.drawString(g, "Назад", 167, 190, Graphics.BOTTOM | Graphics.RIGHT);

		Game.smallFont.drawString(g, "Ok", 9, 190, Graphics.BOTTOM | Graphics.LEFT);
	}

	// Проверка на строились ли здания для открытия доступа к найму юнитов
	private static boolean isUnlocked(int unit) {
		// Maps each unit to the slot flag of the building that unlocks it: peasants need houses
		// (flags[0]), infantry the fort (flags[4]), musketeers and officers the academy
		// (flags[2]), and artillery the barracks (flags[1]). Any other index returns false.
		boolean isUnlocked = false;
		Slot slot = Game.currentSlot;

		switch (unit) {
			case 0: // Крестьяне
				isUnlocked = slot.flags[0];
				break;
			case 1: // Пехота
				isUnlocked = slot.flags[4];
				break;
			case 2: // Мушкетеры
			case 3: // Офицеры
				isUnlocked = slot.flags[2];
				break;
			case 4: // Артиллерия
				isUnlocked = slot.flags[1];
				break;
		}
		return isUnlocked;
	}

	/**
	 * Every screen starts here. It clears the whole 176 by 192 area and draws the side art, the
	 * header and the current island's name, so screens never show leftovers from the last frame.
	 */
	private static void drawBackground(Graphics g) {
		g.setColor(185, 230, 203); // Цвет фона
		g.fillRect(0, 0, 176, 192);

		// Иллюстрации по краям экрана
		Game.drawImage(g, Game.sideImage, /* координата */ 0, 6, Graphics.TOP | Graphics.LEFT);
		Game.drawImage(g, Game.sideImage, 176, 6, Graphics.TOP | Graphics.RIGHT);

		// рамка меню
		Game.drawImage(g, Game.headerImage, Game.screenCenterX, 0, Graphics.TOP | Graphics.HCENTER);

		// The name is looked up in Game.islandNames at Game.currentIsland, so that index must be
		// valid before any screen is painted.
		Game.smallFont.drawString(g, Game.islandNames.elementAt(Game.currentIsland).toString(), Game.screenCenterX,
				5, Graphics.TOP | Graphics.HCENTER);
	}

	/**
	 * One key event, handled first by key group and then by the current screen. Keys that a screen
	 * does not handle fall through its switch and do nothing.
	 */
	public static void handleKey(int keyCode) {
		// While input is locked every key is ignored, including Back.
		if (Game.inputLocked)
			return;
		Slot slot = Game.currentSlot;
		// Key codes come in pairs or triples: soft keys or fire plus 5 for OK, -3 or 4 for left,
		// -4 or 6 for right, -1 or 2 for up, and -2 or 8 for down. -7 is Back.
		switch (keyCode) {
			case -6:
			case -5:
			case 53: // * Нажатие клавиши 5
				switch (screen) {
					case 0: // Главное меню
						switch (mainMenuIndex) {
							case 0: // Постройки
								screen = 1;
								buildingIndex = 0; // сброс выбора
								break;
							case 1: // Юниты
								screen = 2;
								unitIndex = 0;
								break;
							case 2: // Добыча
								screen = 3;
								break;
							case 3: // Рынок
								screen = 6;
								break;
							case 4: // Исследования
								screen = 8;
								break;
						}
						break;

					case 1: // Меню зданий
						// The list position is turned into a building id through the island's slot
						// row. For example, on a type 3 island position 3 opens building id 2.
						screen = 4;
						// * Получение выбраного здания

						selectedBuilding = buildingSlots[slot.type][buildingIndex];
						break;

					case 2: // Меню юнитов
						screen = 5;

						// When the unit is already unlocked, the hire button is preselected;
						// otherwise the ship button is preselected and left and right cannot move
						// off it.
						selectedUnit = unitIndex;
						if (isUnlocked(selectedUnit)) {
							confirmSelection = 0;
						} else {
							confirmSelection = 1;
						}
						break;

					case 4: // * Информация о строениях

						// Проверка строительства здания

						switch (selectedBuilding) {
							// Each building follows the same steps: check the cost and that its
							// flag is not yet set, pay, tell Game, set the slot flag, and
							// sometimes show a hint. The missing-resources message appears only
							// while the building is still unbuilt, so OK on a built one is silent.
							case 1: // Дома
								if (canAfford(selectedBuilding, Game.resources, buildingCosts)
										&& slot.flags[0] == false) {
									payCost(selectedBuilding, Game.resources, buildingCosts);
									// Game is told about the building as well as the local slot
									// flag being set. Both are needed so that this page and
									// isUnlocked read the new state on the next paint.
									Game.setHouses(Game.currentSlot.index, true);
									slot.flags[0] = true; // Флаг построенных домов

									Game.showHint(7);

								} else {
									if (slot.flags[0] == false) {
										Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
									}
								}
								break;

							case 2: // Казарма
								if (canAfford(selectedBuilding, Game.resources, buildingCosts)
										&& slot.flags[1] == false) {
									payCost(selectedBuilding, Game.resources, buildingCosts);
									Game.setBarracks(Game.currentSlot.index, true);
									slot.flags[1] = true; // Флаг построенной казармы

									Game.showHint(9);

								} else {
									if (slot.flags[1] == false) {
										Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
									}
								}
								break;

							case 3: // Академия
								if (canAfford(selectedBuilding, Game.resources, buildingCosts)
										&& slot.flags[2] == false) {
									payCost(selectedBuilding, Game.resources, buildingCosts);
									Game.setAcademy(Game.currentSlot.index, true);
									slot.flags[2] = true; // Флаг построенной академии
								} else {
									if (slot.flags[2] == false) {
										Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
									}
								}
								break;

							case 4: // Добыча
								if (canAfford(selectedBuilding, Game.resources, buildingCosts)
										&& slot.flags[3] == false) {
									payCost(selectedBuilding, Game.resources, buildingCosts);
									Game.setMine(Game.currentSlot.index, true);
									slot.flags[3] = true; // Флаг построенной добычи

									// Which hint follows a new mine depends on the ship list size:
									// exactly four ships gives hint 6 and none gives hint 4. Other
									// sizes give no hint.
									if (Game.ships.size() == 4) {
										Game.showHint(6);
									} else if (Game.ships.isEmpty()) {
										Game.showHint(4);
									}
								} else {
									if (slot.flags[3] == false) {
										Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
									}
								}
								break;

							case 5: // Форт
								if (canAfford(selectedBuilding, Game.resources, buildingCosts)
										&& slot.flags[4] == false) {
									payCost(selectedBuilding, Game.resources, buildingCosts);
									Game.setFort(Game.currentSlot.index, true, true);
									slot.flags[4] = true;

								} else {
									if (slot.flags[4] == false) {
										Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
									}
								}
								break;

						}

						break;

					case 5:
						// On the unit page OK either hires, or opens loading when the ship marker
						// is active and the ship is docked at this island.
						if (confirmSelection == 0) {
							hireUnit(slot, selectedUnit);
						} else {
							if (slot.index == Game.shipIsland) {
								screen = 7;
							}
						}
						break;

					case 6: // Рынок: обмен 100 единиц выбранного ресурса на 10 другого

						// The exchange runs only with the cursor in the right column and at least
						// 100 of the offered resource. For example, offer 0 and cursor 6 takes 100
						// of resource 0 and adds 10 of resource 2.
						if (cursor > 3 && Game.resources[offeredResource] >= 100) {
							Game.resources[offeredResource] -= 100;
							Game.resources[cursor - 4] += 10;
							Game.resourceFlash = 15;
						}
						break;
					case 7:
						hireUnit(slot, shipCursor);
						break;

					case 8:
						if (researchDone[researchSelection]) {
							return;
						}

						// Research uses the same affordability check and payment as buildings,
						// with researchCosts as the table and the selection as its row.
						if (canAfford(researchSelection, Game.resources, researchCosts)) {
							payCost(researchSelection, Game.resources, researchCosts);
							researchDone[researchSelection] = true;

							// Применяем эффекты
							switch (researchSelection) {
								case 0: // Разведка
									break;
								case 1: // Мореплавание
									Game.shipSpeed++;
									break;
								case 2: // Улучшенный порох
									// x += x >> 1 multiplies by 1.5 and rounds down, so 5 becomes
									// 7. Indexes 1 and 3 of unitAttack belong to musketeers and
									// artillery, given the selectedUnit - 1 indexing on the unit
									// page.
									Prices.unitAttack[1] += Prices.unitAttack[1] >> 1;
									Prices.unitAttack[3] += Prices.unitAttack[3] >> 1;
									break;
								case 3: // Закаленная сталь
									// Indexes 0 and 2 are infantry and officers under the same
									// offset.
									Prices.unitAttack[0] += Prices.unitAttack[0] >> 1;
									Prices.unitAttack[2] += Prices.unitAttack[2] >> 1;
									break;
								case 4: // Мануфактуры
									// Subtracting half rounded down leaves half rounded up: 300
									// becomes 150, 400 becomes 200 and 250 becomes 125. The change
									// persists because unitCosts is mutable.
									for (int i = 0; i < unitCosts[4].length; i++) {
										unitCosts[4][i] -= unitCosts[4][i] >> 1; // Снизить цену вдвое
									}
									break;
								case 5: // Экономика
									Game.miningBonus++;
									break;
							}
						} else {
							Game.showMessage("Для исследования недостаточно ресурсов!", 0, 50, -1,
									1);
						}
						break;
				}
				break;

			case 52: // * кнопка 4
			case -3: // * нажатие клавиши влево

				switch (screen) {
					case 5:

						// Left and right only toggle between the two buttons when hiring is
						// possible; otherwise the marker stays on the ship button.
						if (isUnlocked(selectedUnit)) {
							if (confirmSelection == 0) {
								confirmSelection = 1;
							} else {
								confirmSelection = 0;
							}
						}
						break;
					case 6:
						// Pressing left in the left column marks the current row as the offer.
						// Pressing left from the right column moves back to the same row without
						// changing the offer.
						if (cursor < 4)
							offeredResource = cursor; // запомнили выбранный ресурс

						// Subtracting 4 keeps the row: cursor 6 becomes 2.
						if (cursor > 3) { // Курсор в правом столбце
							cursor -= 4; // Двигаем в левый
						}
						break;
					case 7: // Если экран погрузки
						// Wraps from column 0 to the last column, shipUnits.length - 1.
						if (shipCursor > 0)
							shipCursor--; // Двигаем влево

						else
							shipCursor = Game.shipUnits.length - 1; // Перепрыгиваем в конец
						break;

					case 8:

						if (researchSelection > 0)
							researchSelection--;
						else
							researchSelection = researchDescriptions.length - 1;
						break;

				}

				break;

			case 54: // * кнопка 6
			case -4: // * нажатие клавиши вправо
				switch (screen) {
					case 5:
						if (isUnlocked(selectedUnit)) {
							if (confirmSelection == 0) {
								confirmSelection = 1;
							} else {
								confirmSelection = 0;
							}
						}
						break;
					case 6:
						if (cursor < 4)
							offeredResource = cursor; // запомнили выбранный ресурс

						if (cursor < 4) { // Курсор в левом столбце
							cursor += 4; // Двигаем в правый
						}
						break;

					case 7: // Если экран погрузки
						if (shipCursor < Game.shipUnits.length - 1)
							shipCursor++; // Двигаем вправо

						else
							shipCursor = 0; // Перепрыгиваем в начало
						break;
					case 8:

						if (researchSelection < researchDescriptions.length - 1)
							researchSelection++;
						else
							researchSelection = 0;
						break;

				}
				break;

			case -7: // * Правая софт-кнопка ("Назад")

				switch (screen) {
					case 1: // Меню зданий
					case 2: // Меню юнитов
					case 3: // Добыча
					case 6: // Рынок
					case 8:
						screen = 0;
						break;

					case 4: // Информация о зданиях
						screen = 1;
						break;

					case 5: // Инфо о юните
						screen = 2;
						break;
					case 7: // Если на экране погрузки
						screen = 5;
						// Returning to the unit page shows the unit that was under the ship
						// cursor, so the page matches the last column.
						selectedUnit = shipCursor; // Для возврата к этому юниту
						break;

					case 0: // Главное меню -> выход в игру
						// Back on the main menu sets Game.gameState to 0, which leaves these
						// screens.
						Game.gameState = 0;
						break;
				}
				break;

			case -1: // * Нажатие клавиши ВВЕРХ
			case 50:

				if (screen == 0) {
					if (mainMenuIndex > 0)
						mainMenuIndex--;
					else
						mainMenuIndex = mainMenuItems.length - 1; // Перейти к последнему пункту
				} else if (screen == 1) { // Меню зданий
					if (buildingIndex > 0) {
						buildingIndex--;
					} else {
						int[] slots = buildingSlots[slot.type];
						buildingIndex = slots.length - 1;
					}
				} else if (screen == 2) {
					if (unitIndex > 0)
						unitIndex--;
					else
						unitIndex = unitNames.length - 1;
				}

				else if (screen == 6) {
					// Up moves within the current column and wraps: 4 goes to 7 and 0 goes to 3.
					// The cursor never crosses between columns here.
					if (cursor > 4) { // Правый столбец
						cursor--; // Двигаем вверх
					} else if (cursor == 4) { // Верх правого столбца
						cursor = 7; // Перепрыгиваем вниз
					}

					else if (cursor < 4) { // Левый столбец
						if (cursor > 0) {
							cursor--; // Двигаем вверх
						} else {
							cursor = 3; // Перепрыгиваем вниз
						}
					}
				}

				else if (screen == 7) { // Если на экране погрузки

					// Up on the loading screen moves one unit from the island to the ship. Nothing
					// happens when the island has none of that type.
					if (slot.counters[shipCursor] > 0) { // если на острове есть юниты

						// Проверка вместимости

						if (Game.shipUnits[shipCursor] < Game.shipCapacity(Game.ships,
								capacityIndex[shipCursor]) * unitCapacity[shipCursor]) {

							// The ship's limit for a type is Game.shipCapacity for that type's
							// capacityIndex entry times its unitCapacity multiplier. The transfer
							// only happens while the ship count is below that limit.
							Game.shipUnits[shipCursor]++; // Грузим на корабль

							slot.counters[shipCursor]--; // С острова
						} else {

							Game.showMessage("На корабле нет места!", 0, 50, -1, 1);
						}

					}

				}

				break;
			case -2: // * Нажатие клавиши ВНИЗ

			case 56:
				// Главное меню
				if (screen == 0) {
					if (mainMenuIndex < mainMenuItems.length - 1)
						mainMenuIndex++;
					else
						mainMenuIndex = 0; // Перейти к первому пункту
					// Меню зданий
				} else if (screen == 1) {
					int[] slots = buildingSlots[slot.type];
					if (buildingIndex < slots.length - 1) {
						buildingIndex++;
					} else {
						buildingIndex = 0;
					}
					// Меню юнитов
				} else if (screen == 2) {
					if (unitIndex < unitNames.length - 1)
						unitIndex++;
					else
						unitIndex = 0;
				} else if (screen == 6) {
					// Down wraps within a column: 7 goes back to 4, and 3 goes back to 0.
					if (cursor > 3) {
						if (cursor < 7) {
							cursor++;
						} else {
							cursor = 4;
						}
					} else if (cursor < 3) {
						cursor++;
					} else {
						cursor = 0;
					}
				} else if (screen == 7) { // Если на экране погрузки
					// Если на корабле есть юниты
					if (Game.shipUnits[shipCursor] > 0) {
						// Высаживаем
						if (slot.counters[shipCursor] < Game.maxUnits(slot, shipCursor, Game.ships)) {
							// Down moves one unit from the ship to the island, but only while the
							// island stays below Game.maxUnits for that type.
							Game.shipUnits[shipCursor]--; // С корабля
							slot.counters[shipCursor]++; // На остров

						} else {

							Game.showMessage("На острове нет места!", 0, 50, -1, 1);
						}
					}
				}

				break;
		} // * End switch
	}

	/**
	 * Hires one unit onto the slot. It needs the resources, the unlocking building and room under
	 * Game.maxUnits. Cost is paid only after the room check passes, so a full island costs
	 * nothing.
	 */
	private static void hireUnit(Slot slot, int unit) {
		// Если есть ресурсы и нужное здание построено
		if (canAfford(unit, Game.resources, unitCosts) && isUnlocked(unit)) {
			if (slot.counters[unit] < Game.maxUnits(slot, unit, Game.ships)) {
				payCost(unit, Game.resources, unitCosts);
				slot.counters[unit]++;
			} else {
				Game.showMessage("На острове нет места!", 0, 50, -1, 1);
			}
		}

		else if (isUnlocked(unit)) {
			// This message is shown only when the unit is unlocked but unaffordable; a locked unit
			// gives no message.
			Game.showMessage("Для постройки недостаточно ресурсов!", 0, 50, -1, 1);
		}
	}

	/**
	 * Returns true when every entry of row build is covered by the matching entry of resource.
	 * Zero prices always pass, and resource must have at least as many entries as the row.
	 */
	public static boolean canAfford(int build, int[] resource, int[][] price) {
		// Проверяем все ресурсы
		for (int i = 0; i < price[build].length; i++) {
			if (resource[i] < price[build][i]) {
				return false; // Хоть одного не хватает → нельзя
			}
		}
		return true; // Всего хватает
	}

	// Списание
	public static void payCost(int build, int[] resource, int[][] price) {
		// Subtracts row build from resource entry by entry with no checks of its own, so callers
		// run canAfford first.
		for (int i = 0; i < price[build].length; i++) {
			resource[i] -= price[build][i];
		}
		// Sets the same flash counter the market sets after a trade.
		Game.resourceFlash = 15;
	}
}
