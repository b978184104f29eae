package stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A bitmap sticker that can be dragged, scaled, rotated, deleted and brought to front. The
 * bitmap is drawn through one Matrix that holds its position, scale and angle. In edit mode a
 * frame is drawn around it with three corner handles: delete (red, top left), bring to front
 * (green, top right) and scale/rotate (blue, bottom right).
 */
public class StickerItem extends EditableItem {

	/** Callbacks for the actions started from the sticker's handles and body. */
	public interface StickerOperationListener {
		void onSelect(StickerItem item);

		void onDelete();

		void onBringToFront(StickerItem item);
	}

	/**
	 * ROTATE both scales and rotates about the sticker's centre.
	 */
	private static final int NONE = 0, DRAG = 1, ROTATE = 2;

	private Bitmap bitmap;
	private final Matrix matrix = new Matrix();
	/**
	 * Matrix at the start of a rotate gesture; each move reapplies scale and angle to this copy.
	 */
	private final Matrix startMatrix = new Matrix();
	/**
	 * False until place has run for the current bitmap at a known view size.
	 */
	private boolean placed;
	private StickerOperationListener listener;
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float handleRadius;
	private int mode = NONE;
	private float lastX, lastY, centerX, centerY, startDist, startAngle;

	public StickerItem(Context context) {
		this(context, null);
	}

	public StickerItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The handle radius is 10dp; near() accepts touches within twice that, 20dp.
		handleRadius = 10 * density;
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(2 * density);
		framePaint.setColor(Color.WHITE);
		handlePaint.setStyle(Paint.Style.FILL);
	}

	/** Shows the bitmap centred in the view, scaled down to fit if it is larger. */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		// Forces a new placement; it waits until layout if the view has no size yet.
		placed = false;
		place();
		invalidate();
	}

	/** Replaces the bitmap and draws it over the same on-screen rectangle as the old one. */
	public void setBitmap1(Bitmap newBitmap) {
		if (placed && bitmap != null && newBitmap != null) {
			// An old 200x100 bitmap replaced by a 400x200 one gives preScale 0.5, so the new
			// bitmap covers the same area. Before placement there is no rectangle to keep.
			matrix.preScale(bitmap.getWidth() / (float) newBitmap.getWidth(), bitmap.getHeight() / (float) newBitmap.getHeight());
		}
		bitmap = newBitmap;
		invalidate();
	}

	public void setOperationListener(StickerOperationListener listener) {
		this.listener = listener;
	}

	/** Sets the initial matrix once both the bitmap and the view size are known. */
	private void place() {
		int w = getWidth(), h = getHeight();
		if (placed || bitmap == null || w <= 0 || h <= 0) {
			return;
		}
		int bw = bitmap.getWidth(), bh = bitmap.getHeight();
		// Never scaled up: a 100x100 bitmap in a 400x400 view stays at 1x, offset 150; an 800x400
		// bitmap gets 0.5.
		float scale = Math.min(1f, Math.min(w / (float) bw, h / (float) bh));
		matrix.setScale(scale, scale);
		matrix.postTranslate((w - bw * scale) / 2f, (h - bh * scale) / 2f);
		placed = true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		place();
	}

	/** The bitmap's corners in view coordinates: top left, top right, bottom right, bottom left. */
	private float[] corners() {
		float bw = bitmap.getWidth(), bh = bitmap.getHeight();
		float[] pts = { 0, 0, bw, 0, bw, bh, 0, bh };
		matrix.mapPoints(pts);
		return pts;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Placement needs a view size, so it is retried here and on touch.
		place();
		if (bitmap == null || !placed) {
			return;
		}
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		if (!inEdit) {
			return;
		}
		float[] p = corners();
		for (int i = 0; i < 4; i++) {
			// Wraps around so the last edge joins the bottom left back to the top left.
			int j = (i + 1) % 4;
			canvas.drawLine(p[2 * i], p[2 * i + 1], p[2 * j], p[2 * j + 1], framePaint);
		}
		handlePaint.setColor(Color.RED);
		canvas.drawCircle(p[0], p[1], handleRadius, handlePaint);
		handlePaint.setColor(Color.GREEN);
		canvas.drawCircle(p[2], p[3], handleRadius, handlePaint);
		handlePaint.setColor(Color.BLUE);
		canvas.drawCircle(p[4], p[5], handleRadius, handlePaint);
	}

	private boolean near(float x, float y, float px, float py) {
		float r = handleRadius * 2;
		// Compares squared distances, so no square root is needed.
		return (x - px) * (x - px) + (y - py) * (y - py) <= r * r;
	}

	/** True if the view point lies on the bitmap, tested through the inverse matrix. */
	private boolean onBitmap(float x, float y) {
		Matrix inverse = new Matrix();
		// A matrix that can't be inverted maps no point back, so the touch counts as off the
		// bitmap.
		if (!matrix.invert(inverse)) {
			return false;
		}
		float[] pt = { x, y };
		inverse.mapPoints(pt);
		return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				place();
				mode = NONE;
				if (bitmap == null || !placed) {
					return false;
				}
				float[] p = corners();
				// A handle acts on its own sticker, so that sticker is selected first.
				if (inEdit && listener != null && (near(x, y, p[0], p[1]) || near(x, y, p[2], p[3]))) {
					listener.onSelect(this);
				}
				// Handles are tested before the body in the order delete, scale/rotate, front.
				// Where handles overlap, the earlier one wins.
				if (inEdit && near(x, y, p[0], p[1])) {
					if (listener != null) {
						listener.onDelete();
					}
					// Consumed even with no listener, so the touch doesn't fall through.
					return true;
				}
				if (inEdit && near(x, y, p[4], p[5])) {
					float[] c = { bitmap.getWidth() / 2f, bitmap.getHeight() / 2f };
					matrix.mapPoints(c);
					centerX = c[0];
					centerY = c[1];
					startDist = (float) Math.hypot(x - centerX, y - centerY);
					startAngle = (float) Math.atan2(y - centerY, x - centerX);
					// Saved so that each move is computed from the gesture start rather than
					// adding up changes.
					startMatrix.set(matrix);
					mode = ROTATE;
					return true;
				}
				if (inEdit && near(x, y, p[2], p[3])) {
					bringToFront();
					if (listener != null) {
						listener.onBringToFront(this);
					}
					return true;
				}
				if (onBitmap(x, y)) {
					if (listener != null) {
						listener.onSelect(this);
					}
					lastX = x;
					lastY = y;
					mode = DRAG;
					return true;
				}
				// Touches off the bitmap return false, so views below can take them.
				return false;
			case MotionEvent.ACTION_MOVE:
				if (mode == DRAG) {
					matrix.postTranslate(x - lastX, y - lastY);
					lastX = x;
					lastY = y;
					invalidate();
				} else if (mode == ROTATE) {
					float dist = (float) Math.hypot(x - centerX, y - centerY);
					// Skips moves onto the centre itself, where the scale would be zero.
					if (startDist > 0 && dist > 0) {
						float scale = dist / startDist;
						// Angle change since the gesture started. For example, a start at 0 rad
						// and a touch now at pi/2 turn the sticker 90 degrees.
						float degrees = (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX) - startAngle);
						matrix.set(startMatrix);
						// Scale, then rotate, both about the centre fixed at ACTION_DOWN, so the
						// sticker grows and turns in place.
						matrix.postScale(scale, scale, centerX, centerY);
						matrix.postRotate(degrees, centerX, centerY);
						invalidate();
					}
				}
				// Only a gesture that started on this sticker keeps receiving the event stream.
				return mode != NONE;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				boolean handled = mode != NONE;
				mode = NONE;
				return handled;
			default:
				return mode != NONE;
		}
	}
}
