/*
 * Runs a hexagonal merge-puzzle board. Tiles sit in a square array, and only the cells inside a
 * hexagon exist. The view's piece is dropped onto empty cells by dragging, movement keys or
 * commit, and placeTile queues the placed coordinates in pendingMoves. Each update resolves the
 * head move: it flood-fills same-step neighbours into a NodeTree, scores groups of three or more,
 * animates them, and raises the head tile's step so cascades re-check the same cell. When the
 * queue empties, a short countdown runs; at its end the board checks for room, runs mode 2 flashes
 * or mode 3 bombs, and spawns the next piece. clearSelection snapshots every tile before each
 * placement so undo can restore them.
 */
package dormerix.board;

import dormerix.core.Game;
import dormerix.core.RandomSource;
import dormerix.core.TextPopup;
import dormerix.system.OptionsScreen;

import java.util.Vector;

public final class HexBoard
{
	/**
	 * Set to the most recently constructed board.
	 */
	static HexBoard instance;

	// Axial offsets of the six hex neighbours
	private static final int DIRECTIONS[][] =
	{
		{
			0, -1
		}, {
			-1, 0
		}, {
			-1, 1
		}, {
			0, 1
		}, {
			1, 0
		}, {
			1, -1
		}
	};
	/**
	 * While true, input and drawing go to the hammer cursor instead of the piece.
	 */
	public boolean hammerActive;

	/**
	 * Set once the hammer has cleared a tile.
	 */
	public boolean smashed;
	/**
	 * True after a piece has been written to the board; the countdown expiry spawns the next piece
	 * only then, and resets it.
	 */
	private boolean dirty;
	/**
	 * Records that the latest resolution raised colorLimit so undo can lower it again;
	 * clearSelection resets it before each placement.
	 */
	private boolean upgraded;
	/**
	 * Number of colours pickNextColors draws from, starting at 2 and rising to at most 7.
	 */
	private int colorLimit;
	private int size;
	private int originX;
	private int originY;
	private int lastSelected[];
	/**
	 * Empty cell chosen by pickCell for the next placement, or null when the current target cannot
	 * take the piece.
	 */
	private int pendingSelection[];
	private float delayTimer;
	/**
	 * Seconds left after a resolution finishes; the end-of-turn checks run when it crosses zero,
	 * and the piece stays hidden until then.
	 */
	private float countdown;
	private Joker view;
	/**
	 * Indexed [row][col]; entries outside the hexagon stay null, so loops and cellAt must tolerate
	 * null.
	 */
	private Tile cells[][];
	private Vector queue;
	/**
	 * int[] coordinates still to resolve, head first; a head stays queued after its merge so its
	 * raised step can merge again.
	 */
	private Vector pendingMoves;
	private Vector flashCells;
	private Vector threats;
	private Vector touched;
	private NodeTree mergeState;
	private Hammer cursor;

	public HexBoard(int hexSize)
	{
		instance = this;

		if (!Game.hammerDisabled)
		{
			Hammer.loadImage();
			cursor = new Hammer();
		}

		// Using the smaller ratio keeps the 360 by 640 layout within both screen sides; a 720x1280
		// screen at scale 1 gives ratios 2 and 2, so tileSize is 116.
		float widthRatio = (float) Game.screenWidth / (GameConfig.scale * 360);
		float heightRatio = (float) Game.screenHeight / (GameConfig.scale * 640);

		if (widthRatio < heightRatio)
		{
			Sprite.tileSize = (int) (58.0F * widthRatio);
		}
		else
		{
			Sprite.tileSize = (int) (58.0F * heightRatio);
		}

		// Equals (tileSize / 2) squared, 3364 for tileSize 116, and is the bound that distanceTo
		// results are checked against.
		Sprite.squaredRadius = Sprite.tileSize * Sprite.tileSize / 4;

		Tile.loadImages();

		originX = (int) (Game.screenWidth * 0.5F / GameConfig.scale);

		int halfSize = hexSize / 2;
		int centerY = (int) ((halfSize + 0.6F) * Sprite.tileSize + (Game.screenHeight * 0.5F / GameConfig.scale));

		if (GameConfig.scale != 1.0F)
		{
			originX -= Sprite.tileSize / 4;
		}

		// Substituting centerY, this reduces to screenHeight / 2 / scale minus one tileSize, so
		// originY sits one tile above the vertical middle.
		originY = (int) (centerY - (halfSize + 1.6F) * Sprite.tileSize);

		Joker.initLayout(originX, centerY);

		hammerActive = false;
		smashed = false;
		dirty = false;
		upgraded = false;
		colorLimit = 2;
		size = hexSize;
		lastSelected = null;
		view = new Joker();
		cells = new Tile[size][size];
		queue = new Vector();
		pendingMoves = new Vector();
		touched = new Vector();
		mergeState = new NodeTree();

		if (GameConfig.mode == 2)
		{
			flashCells = new Vector();
		}

		if (GameConfig.mode == 3)
		{
			threats = new Vector();
		}

		// Only the cells inside the hexagon get a tile
		for (int row = 0; row < size; row++)
		{
			for (int col = 0; col < size; col++)
			{
				int dq = row - halfSize;
				int dr = col - halfSize;

				// With size 5 (halfSize 2), row 0 keeps cols 2..4, row 2 keeps cols 0..4 and row 4
				// keeps cols 0..2, giving 3+4+5+4+3 = 19 cells.
				if (dr >= Math.max(-halfSize, -halfSize - dq) && dr <= Math.min(halfSize, halfSize - dq))
				{
					// Each row step moves sqrt(3)/2 tile across and half a tile down, so each row
					// is offset against its neighbours.
					float hx = 0.5F * (float) Math.sqrt(3.0) * dq;
					float hy = dr + 0.5F * dq;

					float screenX = hx * Sprite.tileSize + originX;
					float screenY = hy * Sprite.tileSize + originY;

					cells[row][col] = new Tile((int) screenX, (int) screenY);
				}
			}
		}

		view.spawn(pickNextColors(), false);
	}

	public final void refresh()
	{
		for (int row = 0; row < size; row++)
		{
			for (int col = 0; col < size; col++)
			{
				if (cells[row][col] != null)
				{
					cells[row][col].draw();
				}
			}
		}

		mergeState.draw();

		// The piece is also hidden while moves resolve, after game over and during the countdown.
		if ((cursor != null) && hammerActive)
		{
			cursor.draw();
		}
		else if ((pendingMoves.size() == 0) && !GameConfig.gameOver && (countdown <= 0.0F))
		{
			view.draw();
		}

		if (Score.multiplier > 1)
		{
			String comboText = Game.texts.get(OptionsScreen.languageIndex, "TID_COMBO");
			String multiplierText = Game.font.format(new StringBuffer(" x").append(Score.multiplier).toString());
			TextPopup.draw(new StringBuffer(comboText).append(multiplierText).toString(), (int) (originX * GameConfig.scale), (int) (originY * GameConfig.scale), 3, 0);
		}
	}

	public final void update(float stepTime)
	{
		if (pendingMoves.size() > 0)
		{
			// A null root means no group is animating, so a new one is built from the head move.
			if (mergeState.root == null)
			{
				int firstCell[] = (int[]) pendingMoves.elementAt(0);
				mergeState.root = new Node(firstCell, null);
				int matchCount = 0;
				queue.removeAllElements();
				queue.addElement(mergeState.root);
				// Visited flags persist between floods, so they must be cleared before each one to
				// let each tile join at most once.
				clearVisited();
				Tile rootTile = cellAt(mergeState.root.tileCoords);
				rootTile.visited = true;

				// A special piece takes the colour majorityColor picks; if it stays 7 and fewer
				// than three tiles join it, it is cleared below.
				if (Joker.allowSpecial && rootTile.getStep() == 7)
				{
					rootTile.setStep(majorityColor(mergeState.root.tileCoords));
				}

				while (!queue.isEmpty())
				{
					Node node = (Node) queue.elementAt(0);
					queue.removeElement(node);
					int r = node.tileCoords[0];
					int c = node.tileCoords[1];

					// These six checks are the DIRECTIONS offsets, guarded by bounds checks
					// instead of cellAt.
					if (r > 0)
					{
						expandGroup(r - 1, c, node);

						if (c + 1 < size)
						{
							expandGroup(r - 1, c + 1, node);
						}
					}

					if (r + 1 < size)
					{
						if (c > 0)
						{
							expandGroup(r + 1, c - 1, node);
						}

						expandGroup(r + 1, c, node);
					}

					if (c > 0)
					{
						expandGroup(r, c - 1, node);
					}

					if (c + 1 < size)
					{
						expandGroup(r, c + 1, node);
					}

					// Counts every dequeued node, root included; a root with two same-step
					// neighbours gives 3.
					matchCount++;
				}

				// Fewer than three tiles means no merge, and the move is dropped.
				if (matchCount < 3)
				{
					mergeState.root = null;
					Object move = pendingMoves.elementAt(0);
					pendingMoves.removeElement(move);

					if (cellAt(move).getStep() == 7)
					{
						cellAt(move).clear();
					}
				}
				else
				{
					// Three tiles at step 2 add 3 * (2 + 1) = 9.
					Score.total += matchCount * (rootTile.getStep() + 1);
					Score.multiplier++;
				}

				mergeState.collectLeaves();
				mergeState.update();
			}
			else
			{
				// Once the root has no children left, the merge animation is over.
				mergeState.advanceAll(stepTime);

				if (mergeState.root.children.isEmpty())
				{
					Tile tile = cellAt(pendingMoves.elementAt(0));
					// The head tile keeps its place in the queue, so the next update floods again
					// from it at the new step and chains merges.
					tile.nextStep();

					// Reaching step 7 empties the six neighbours, adds their steps to the score,
					// removes the move and enables special pieces.
					if (tile.getStep() == 7)
					{
						Object move = pendingMoves.elementAt(0);
						int moveCoords[] = (int[]) move;
						Joker.allowSpecial = true;

						for (int i = 0; i < DIRECTIONS.length; i++)
						{
							int neighbor[] =
							{
								moveCoords[0] + DIRECTIONS[i][0], moveCoords[1] + DIRECTIONS[i][1]
							};
							Tile t = cellAt(neighbor);

							if (t != null)
							{
								if (!t.empty)
								{
									Score.total += t.getStep();
								}

								t.clear();
							}
						}

						pendingMoves.removeElementAt(0);
					}

					// If the next queued tile now has the same step, the head is dropped so the
					// next flood starts from that tile and takes the head in with it.
					if (pendingMoves.size() > 1)
					{
						Tile nextTile = cellAt(pendingMoves.elementAt(1));

						if (tile.getStep() == nextTile.getStep())
						{
							pendingMoves.removeElementAt(0);
						}
					}

					// With colorLimit 3, a merge producing step 3 raises it to 4.
					if ((colorLimit < 7) && (tile.getStep() == colorLimit))
					{
						colorLimit++;
						upgraded = true;
					}

					mergeState.root = null;
				}
			}

			if ((mergeState.root == null) && (pendingMoves.size() == 0))
			{
				// A positive multiplier gives half a second before the end-of-turn checks;
				// otherwise they run almost at once.
				countdown = (Score.multiplier > 0) ? 0.5F : 0.001F;
				Score.applyMultiplier();
			}
		}

		if (countdown > 0.0F)
		{
			countdown -= stepTime;

			if (countdown <= 0.0F)
			{
				Score.total = 0;
				// Game over is assumed and then cancelled at the first usable empty cell; outside
				// mode 0 that cell also needs an empty neighbour, which a doubled piece occupies.
				GameConfig.gameOver = true;

				// Look for an empty cell that can still take a piece
				for (int i = 0; i < size * size; i++)
				{
					int pos[] =
					{
						i / size, i % size
					};
					Tile t = cellAt(pos);

					if ((t != null) && t.empty)
					{
						if (GameConfig.mode != 0)
						{
							int check[] = pos;
							Joker.pairFits = false;

							for (int d = 0; d < DIRECTIONS.length; d++)
							{
								int adj[] =
								{
									check[0] + DIRECTIONS[d][0], check[1] + DIRECTIONS[d][1]
								};
								Tile adjTile = cellAt(adj);

								if ((adjTile != null) && adjTile.empty)
								{
									Joker.pairFits = true;
									break;
								}
							}

							if (!Joker.pairFits)
							{
								continue;
							}
						}

						GameConfig.gameOver = false;
						break;
					}
				}

				if ((GameConfig.mode == 2) && (flashCells != null))
				{
					// Starts the one-second wait after which flushFlashes reverts the flashed
					// tiles.
					delayTimer = 1.0F;
				}
				else if (GameConfig.mode == 3)
				{
					// Each bomb loses one move per turn, and entries whose tile lost its bomb are
					// removed, with i-- re-checking the shifted index. A bomb reaching zero clears
					// its tile and ends the game.
					for (int i = 0; i < threats.size(); i++)
					{
						int threatCoords[] = (int[]) threats.elementAt(i);
						Tile t = cellAt(threatCoords);

						if (t.hasBomb)
						{
							t.moves--;
						}
						else
						{
							threats.removeElementAt(i--);
						}

						if (t.moves == 0)
						{
							t.clear();
							GameConfig.gameOver = true;
							break;
						}
					}

					Vector candidates = new Vector();

					for (int r = 0; r < size; r++)
					{
						for (int c = 0; c < size; c++)
						{
							int coords[] =
							{
								r, c
							};
							Tile candidate = cellAt(coords);

							if ((candidate != null) && !candidate.empty && !candidate.hasBomb && (candidate.getStep() < 6))
							{
								candidates.addElement(coords);
							}
						}
					}

					// A new bomb needs more candidates than 5 plus the current bomb count (8 with
					// two bombs) and an even random roll; it starts with 7 moves.
					if ((candidates.size() > 5 + threats.size()) && (RandomSource.nextInt() % 2 == 0))
					{
						int newThreat[] = (int[]) candidates.elementAt(RandomSource.nextInt(candidates.size()));
						threats.addElement(newThreat);
						Tile threatTile = cellAt(newThreat);
						threatTile.hasBomb = true;
						threatTile.moves = 7;
					}
				}

				// Spawning here lets the next piece reflect the board after merges and bomb
				// changes, which pickNextColors reads.
				if (dirty)
				{
					Vector nextColors = pickNextColors();
					view.spawn(nextColors, false);
					dirty = false;
				}
			}
		}

		if (delayTimer > 0.0F)
		{
			flushFlashes(stepTime);
		}

		updateCells(stepTime);
		view.tick(stepTime);
	}

	/**
	 * Drains flashCells and undoes the updateImage(true) calls from placeTile; off-board
	 * coordinates give null and are skipped.
	 */
	private void flushFlashes(float delta)
	{
		delayTimer -= delta;

		if (delayTimer <= 0.0F)
		{
			while (flashCells.size() > 0)
			{
				int cpos[] = (int[]) flashCells.elementAt(0);
				flashCells.removeElementAt(0);
				Tile t = cellAt(cpos);

				if ((t != null) && !t.empty)
				{
					t.updateImage(false);
				}
			}
		}
	}

	private void updateCells(float delta)
	{
		for (int row = 0; row < size; row++)
		{
			for (int col = 0; col < size; col++)
			{
				if (cells[row][col] != null)
				{
					cells[row][col].advance(delta);
				}
			}
		}
	}

	/**
	 * Returns the lowest colour whose countNeighbors score exceeds 1, so counts of {0, 1, 2, ...}
	 * give 2; 7 means no colour qualifies.
	 */
	private int majorityColor(int coords[])
	{
		int counts[] = countNeighbors(coords);

		for (int color = 0; color < counts.length; color++)
		{
			if (counts[color] > 1 )
			{
				return color;
			}
		}

		return 7;
	}

	private void clearVisited()
	{
		for (int row = 0; row < size; row++)
		{
			for (int col = 0; col < size; col++)
			{
				if (cells[row][col] != null)
				{
					cells[row][col].visited = false;
				}
			}
		}
	}

	/**
	 * Matches against the parent's step and marks tiles visited when enqueued, so a tile reachable
	 * from several nodes is queued once; callers guard the bounds.
	 */
	private void expandGroup(int row, int col, Node parent)
	{
		int stepValue = cellAt(parent.tileCoords).getStep();
		Tile t = cells[row][col];

		if ((t != null) && !t.empty && !t.visited && (t.getStep() == stepValue))
		{
			Node child = new Node(new int[]
			{
				row, col
			}, parent);
			parent.children.addElement(child);
			t.visited = true;
			queue.addElement(child);
		}
	}

	public final void onTouch(int x, int y, int eventType)
	{
		if (hammerActive)
		{
			tapCell(x, y, eventType);
		}
		else
		{
			if (view.dragging)
			{
				if (eventType == 0)
				{
					lastSelected = null;
					clearSelection();

					// clearSelection snapshots the board before placeTile changes it, so undo
					// returns to the pre-placement state.
					if (pendingSelection != null)
					{
						placeTile(pendingSelection);
						pendingSelection = null;
					}

					resetCells();
				}
				else if (eventType == 2)
				{
					// Targets one tile above the touch point, with the same quarter-tile left
					// shift the constructor gives originX when scale is not 1.
					int xOffset = (GameConfig.scale != 1.0F) ? (-Sprite.tileSize / 4) : 0;
					resetCells();
					pickCell(x + xOffset, y - Sprite.tileSize);
				}
			}

			// The view receives every non-hammer event after the board has handled it.
			view.handleInput(x, y, eventType);
		}
	}

	private void resetCells()
	{
		for (int row = 0; row < size; row++)
		{
			for (int col = 0; col < size; col++)
			{
				if (cells[row][col] != null)
				{
					cells[row][col].setSelected(false);
				}
			}
		}

		// Also drops the special-piece preview group collected by pickCell.
		touched.removeAllElements();
	}

	/**
	 * Scans in row-major order and clears only the first occupied tile within squaredRadius,
	 * charging Score.slots[1].
	 */
	private void tapCell(int x, int y, int eventType)
	{
		if (eventType == 0)
		{
			for (int i = 0; i < size * size; i++)
			{
				int row = i / size;
				int col = i % size;

				if ((cells[row][col] != null) && !cells[row][col].empty)
				{
					int dist = cells[row][col].distanceTo(x, y);

					if (dist <= Sprite.squaredRadius)
					{
						cells[row][col].clear();
						hammerActive = false;
						smashed = true;
						view.offset[0] = 0;
						view.offset[1] = 0;
						Score.addScore(-Score.slots[1]);
						Score.addSlotBonus(1);
						Score.undone = false;
						break;
					}
				}
			}
		}
	}

	/**
	 * Works like expandGroup but against a fixed colour, recording each hit in touched and in the
	 * caller's queue.
	 */
	private void collectGroup(int row, int col, int targetColor, Vector out)
	{
		Tile t = cells[row][col];

		if ((t != null) && !t.empty && !t.visited && (t.getStep() == targetColor))
		{
			t.visited = true;
			int coords[] =
			{
				row, col
			};
			touched.addElement(coords);
			out.addElement(coords);
		}
	}

	/**
	 * Strict < keeps the earlier row-major cell on ties; every tile is deselected during the scan.
	 */
	private void pickCell(int x, int y)
	{
		int closest = Integer.MAX_VALUE;
		int nearest[] = null;

		for (int i = 0; i < size * size; i++)
		{
			int row = i / size;
			int col = i % size;

			if (cells[row][col] != null)
			{
				int dist = cells[row][col].distanceTo(x, y);

				if (dist < closest)
				{
					closest = dist;

					if (nearest == null)
					{
						nearest = new int[]
						{
							row, col
						};
					}
					else
					{
						nearest[0] = row;
						nearest[1] = col;
					}
				}

				cells[row][col].setSelected(false);
			}
		}

		if (nearest != null)
		{
			Tile t = cellAt(nearest);
			int dist = t.distanceTo(x, y);

			// 4 * squaredRadius equals tileSize squared; the cell must also be empty and the point
			// must lie within size * tileSize / 2 of the origin.
			if (dist < 4 * Sprite.squaredRadius)
			{
				float dx = x - originX;
				float dy = y - originY;
				float r = 0.5F * size * Sprite.tileSize;

				if (t.empty && (dx * dx + dy * dy < r * r))
				{
					int[] selectedCoords = nearest;
					boolean drawActive;

					if (view.doubled)
					{
						int baseCoords[] = selectedCoords;
						// The partner cell lies in the view's direction, or the opposite one when
						// not primary; direction 1 gives (1 + 3) % 6 = 4, offset (1, 0), the next
						// row.
						int shiftIdx = view.primary ? view.direction : (view.direction + 3) % 6;
						int dir[] = DIRECTIONS[shiftIdx];
						int shiftCoords[] =
						{
							baseCoords[0] + dir[0], baseCoords[1] + dir[1]
						};
						Tile baseTile = cellAt(baseCoords);
						Tile shiftTile = cellAt(shiftCoords);

						if ((shiftTile != null) && shiftTile.empty)
						{
							baseTile.setSelected(true);
							shiftTile.setSelected(true);
							drawActive = true;
						}
						else
						{
							drawActive = false;
						}
					}
					else
					{
						Tile sel = cellAt(selectedCoords);
						sel.setSelected(true);
						drawActive = true;
					}

					if (drawActive)
					{
						pendingSelection = nearest;
					}
					else
					{
						pendingSelection = null;
					}
				}
				else
				{
					pendingSelection = null;
				}
			}
			else
			{
				pendingSelection = null;
			}

			// Preview the group a special piece would merge with
			if ((lastSelected != nearest) && (view.primarySprite.step == 7))
			{
				int majority = majorityColor(nearest);
				lastSelected = nearest;

				// The flood starts from the empty target, which collectGroup rejects, so touched
				// holds only the connected majority-colour tiles; two of them plus the special
				// piece reach the three update needs.
				if (majority < 7)
				{
					Vector expandQueue = new Vector();
					expandQueue.addElement(nearest);
					clearVisited();

					while (!expandQueue.isEmpty())
					{
						int coords[] = (int[]) expandQueue.elementAt(0);
						expandQueue.removeElementAt(0);

						if (coords[0] > 0)
						{
							collectGroup(coords[0] - 1, coords[1], majority, expandQueue);

							if (coords[1] + 1 < size)
							{
								collectGroup(coords[0] - 1, coords[1] + 1, majority, expandQueue);
							}
						}

						if (coords[0] + 1 < size)
						{
							if (coords[1] > 0)
							{
								collectGroup(coords[0] + 1, coords[1] - 1, majority, expandQueue);
							}

							collectGroup(coords[0] + 1, coords[1], majority, expandQueue);
						}

						if (coords[1] > 0)
						{
							collectGroup(coords[0], coords[1] - 1, majority, expandQueue);
						}

						if (coords[1] + 1 < size)
						{
							collectGroup(coords[0], coords[1] + 1, majority, expandQueue);
						}
					}

					if (touched.size() >= 2)
					{
						for (int i = 0; i < touched.size(); i++)
						{
							Tile t2 = cellAt(touched.elementAt(i));
							t2.setSelected(true);
						}
					}
				}
			}
		}
	}

	/**
	 * A doubled piece is written only when its partner cell is empty; otherwise nothing changes.
	 * The lower step is queued first (the partner on ties), so its merge can lift it to the other
	 * tile's step and be absorbed by the head-drop rule in update; base 1 and partner 3 queue base
	 * first.
	 */
	private void placeTile(Object coords)
	{
		if (view.doubled)
		{
			int baseCoords[] = (int[]) coords;
			int shiftIdx = view.primary ? view.direction : (view.direction + 3) % 6;
			int dir[] = DIRECTIONS[shiftIdx];
			int shiftCoords[] =
			{
				baseCoords[0] + dir[0], baseCoords[1] + dir[1]
			};
			Tile baseTile = cellAt(baseCoords);
			Tile shiftTile = cellAt(shiftCoords);

			if ((shiftTile != null) && shiftTile.empty)
			{
				if (view.primary)
				{
					baseTile.setStep(view.primarySprite.step);
					shiftTile.setStep(view.secondarySprite.step);
				}
				else
				{
					baseTile.setStep(view.secondarySprite.step);
					shiftTile.setStep(view.primarySprite.step);
				}

				dirty = true;

				if (shiftTile.getStep() > baseTile.getStep())
				{
					pendingMoves.addElement(baseCoords);
					pendingMoves.addElement(shiftCoords);
				}
				else
				{
					pendingMoves.addElement(shiftCoords);
					pendingMoves.addElement(baseCoords);
				}
			}
		}
		else
		{
			Tile t = cellAt(coords);
			t.setStep(view.primarySprite.step);
			dirty = true;
			pendingMoves.addElement(coords);
		}

		// Every queued move and its six neighbours are recorded, including off-board ones, and
		// occupied neighbours are flashed until flushFlashes reverts them.
		if ((GameConfig.mode == 2) && (flashCells != null))
		{
			for (int i = 0; i < pendingMoves.size(); i++)
			{
				Object moveCoords = pendingMoves.elementAt(i);
				flashCells.addElement(moveCoords);

				for (int d = 0; d < DIRECTIONS.length; d++)
				{
					int baseCoords[] = (int[]) moveCoords;
					int adj[] =
					{
						baseCoords[0] + DIRECTIONS[d][0], baseCoords[1] + DIRECTIONS[d][1]
					};
					Tile adjCell = cellAt(adj);

					if ((adjCell != null) && !adjCell.empty)
					{
						adjCell.updateImage(true);
					}

					flashCells.addElement(adj);
				}
			}
		}
	}

	public final void rotateBack()
	{
		view.rotateBack();
	}

	public final void rotateForward()
	{
		view.rotateForward();
	}

	/**
	 * Restores the snapshot taken by clearSelection and charges Score.slots[2].
	 */
	public final void undo()
	{
		for (int row = 0; row < size; row++)
		{
			for (int col = 0; col < size; col++)
			{
				if (cells[row][col] != null)
				{
					cells[row][col].restore();
				}
			}
		}

		view.restoreRotation();

		if (upgraded)
		{
			colorLimit--;
			upgraded = false;
		}

		Score.addScore(-Score.slots[2]);
		Score.addSlotBonus(2);
	}

	public final void toggleHammer()
	{
		hammerActive = !hammerActive;

		if (cursor != null)
		{
			if (hammerActive)
			{
				// The cursor starts at the piece's layout centre.
				cursor.pos[0] = Joker.center[0];
				cursor.pos[1] = Joker.center[1];
			}
			else
			{
				view.offset[0] = 0;
				view.offset[1] = 0;
			}
		}
	}

	/**
	 * Scans empty cells in row-major order, collecting colours 0..5 that score above 1 around any
	 * of them, and stops once colorLimit colours are found. It offers them as the next piece for
	 * Score.slots[0]; if none are found, nothing happens.
	 */
	public final void findMerges()
	{
		Vector foundColors = new Vector();
		boolean found = false;

		for (int i = 0; (i < size * size) && !found; i++)
		{
			int pos[] =
			{
				i / size, i % size
			};
			Tile t = cellAt(pos);

			if ((t != null) && t.empty)
			{
				int counts[] = countNeighbors(pos);
				Vector significant = listRepeated(counts);

				for (int c = 0; c < significant.size(); c++)
				{
					Integer val = (Integer) significant.elementAt(c);

					if (!foundColors.contains(val))
					{
						foundColors.addElement(val);
					}
				}

				found = foundColors.size() == colorLimit;
			}
		}

		if (foundColors.size() > 0)
		{
			view.spawn(foundColors, true);
			Score.addScore(-Score.slots[0]);
			Score.addSlotBonus(0);
			Score.undone = false;
		}
	}

	/**
	 * Counts occupied neighbours by step, adding one more for each that touches a tile of its own
	 * step. One step-3 neighbour touching another step 3 gives counts[3] = 2.
	 */
	private int[] countNeighbors(Object coords)
	{
		int base[] = (int[]) coords;
		int result[] = new int[7];

		for (int i = 0; i < DIRECTIONS.length; i++)
		{
			int neighbor[] =
			{
				base[0] + DIRECTIONS[i][0], base[1] + DIRECTIONS[i][1]
			};
			Tile nTile = cellAt(neighbor);

			if ((nTile != null) && !nTile.empty)
			{
				int nStep = nTile.getStep();

				if (nStep < 7)
				{
					result[nStep]++;

					// A neighbour that touches another tile of its own step counts twice
					int srcCoords[] = neighbor;
					Tile stepTile = cellAt(srcCoords);
					boolean dupe = false;

					for (int d = 0; d < DIRECTIONS.length && !dupe; d++)
					{
						int shifted[] =
						{
							srcCoords[0] + DIRECTIONS[d][0],
							srcCoords[1] + DIRECTIONS[d][1]
						};
						Tile shiftedTile = cellAt(shifted);

						if ((shiftedTile != null) && !shiftedTile.empty && (stepTile.getStep() == shiftedTile.getStep()))
						{
							dupe = true;
						}
					}

					if (dupe)
					{
						result[nStep]++;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Only indices 0..5 are considered, so step 6 is never offered.
	 */
	private static Vector listRepeated(int counts[])
	{
		Vector repeated = new Vector();

		for (int i = 0; (i < counts.length) && (i < 6); i++)
		{
			if (counts[i] > 1)
			{
				repeated.addElement(new Integer(i));
			}
		}

		return repeated;
	}

	/**
	 * In mode 3, a bomb with fewer than 4 moves left puts its step first. Otherwise the colours
	 * are 0 up to min(colorLimit, 6) - 1.
	 */
	private Vector pickNextColors()
	{
		Vector colors = new Vector();

		if ((GameConfig.mode == 3) && (threats.size() > 0))
		{
			Tile worstThreat = cellAt(threats.elementAt(0));
			int minMoves = worstThreat.moves;

			for (int i = 1; i < threats.size(); i++)
			{
				Tile t = cellAt(threats.elementAt(i));

				if (t.moves < minMoves)
				{
					minMoves = t.moves;
					worstThreat = t;
				}
			}

			if (minMoves < 4)
			{
				int threatStep = worstThreat.getStep();
				colors.addElement(new Integer(threatStep));
			}
		}

		if (colors.size() <= 0)
		{
			for (int i = 0; (i < colorLimit) && (i < 6); i++)
			{
				colors.addElement(new Integer(i));
			}
		}
		else if (colors.size() == 1)
		{
			// With colorLimit 3 and a threat colour 1, a roll of 1 becomes 2, so the two colours
			// differ.
			int randomColor = RandomSource.nextInt(colorLimit);

			if (randomColor == ((Integer) colors.elementAt(0)).intValue())
			{
				randomColor = (randomColor + 1) % colorLimit;
			}

			colors.addElement(new Integer(randomColor));
		}

		return colors;
	}

	/**
	 * Returns null for off-grid coordinates and for grid cells outside the hexagon.
	 */
	final Tile cellAt(Object coords)
	{
		int arr[] = (int[]) coords;

		if ((arr != null) && (arr.length == 2) && (arr[0] >= 0) && (arr[0] < size) && (arr[1] >= 0) && (arr[1] < size))
		{
			return cells[arr[0]][arr[1]];
		}

		return null;
	}

	/**
	 * Left input drives the down movement of the cursor or piece; the other three methods remap
	 * their directions likewise.
	 */
	public final void moveLeft()
	{
		if (hammerActive)
		{
			cursor.moveDown();
		}
		else
		{
			view.moveDown();
			recenter();
		}
	}

	public final void moveRight()
	{
		if (hammerActive)
		{
			cursor.moveUp();
		}
		else
		{
			view.moveUp();
			recenter();
		}
	}

	public final void moveUp()
	{
		if (hammerActive)
		{
			cursor.moveLeft();
		}
		else
		{
			view.moveLeft();
			recenter();
		}
	}

	public final void moveDown()
	{
		if (hammerActive)
		{
			cursor.moveRight();
		}
		else
		{
			view.moveRight();
			recenter();
		}
	}

	/**
	 * Re-targets the cell under the piece, with the drag's x shift but without its one-tile lift.
	 */
	public final void recenter()
	{
		resetCells();
		int xOffset = (GameConfig.scale != 1.0F) ? (-Sprite.tileSize / 4) : 0;
		pickCell(view.getX() + xOffset, view.getY());
	}

	/**
	 * Acts like a touch release: a hammer strike at the cursor, or a snapshot and placement of the
	 * pending selection.
	 */
	public final void commit()
	{
		if (hammerActive)
		{
			tapCell(cursor.pos[0], cursor.pos[1], 0);
		}
		else
		{
			resetCells();
			clearSelection();

			if (pendingSelection != null)
			{
				placeTile(pendingSelection);
				pendingSelection = null;
			}
		}
	}

	/**
	 * Saves every tile and the view's rotation for undo, and clears upgraded so undo reverts only
	 * the latest colorLimit rise.
	 */
	private void clearSelection()
	{
		view.saveRotation();
		upgraded = false;

		for (int i = 0; i < size * size; i++)
		{
			int row = i / size;
			int col = i % size;

			if (cells[row][col] != null)
			{
				cells[row][col].save();
			}
		}
	}
}
