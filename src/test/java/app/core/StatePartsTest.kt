package app.core

import core.Path
import core.TreeVisitor
import io.sentry.i1_2
import model.WorkSpec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import snapshot.ChildKey
import tasks.QueuedTask
import tracing.TraceState
import traversal.VisitParams
import utilities.TreeNode
import work.WorkConstraints
import java.util.ArrayDeque
import java.util.IllegalFormatConversionException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StatePartsTest {
    private val a = ChildKey("a")
    private val b = ChildKey("b")

    @Test
    fun sharedStoredStateIsReadAndCleared() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferencesCache.getInstance(app).preferences
        prefs.edit().putString(PreferencesCache.VALUE_KEY, "v").putString(PreferencesCache.STATE_KEY, "s").commit()
        // The shared instance is cleared so getInstance reads preferences again.
        ResourceHolder.sharedInstance = null
        val holder = ResourceHolder.getInstance(app)
        assertSame(holder, ResourceHolder.getInstance(app))
        assertEquals("v", holder.secondary)
        assertEquals("s", holder.tertiary)
        // clear empties both the stored preferences and the two fields.
        holder.clear()
        assertTrue(prefs.all.isEmpty())
        assertNull(holder.secondary)
        assertNull(holder.tertiary)
    }

    @Test
    fun logFormatsItsText() {
        ResourceHolder.log("%d of %s", 1, "x")
        // log uses format conversion, so a mismatched argument throws.
        assertThrows(IllegalFormatConversionException::class.java) { ResourceHolder.log("%d", "x") }
    }

    @Test
    fun childPathAndDescription() {
        val root = ResourceHolder(15, null, null, TreeNode(), false)
        // getChild creates the intermediate holder. Each holder keeps its key in primary and its
        // parent in secondary.
        val child = root.getChild(Path(a).child(b))
        val parent = child.secondary as ResourceHolder
        assertEquals(a, parent.primary)
        assertSame(root, parent.secondary)
        assertEquals(Path(listOf(a, b)), child.getPath())
        (child.tertiary as TreeNode).value = 5
        assertEquals("b\n\tvalue: 5\n", child.toString())
        // A holder with a parent but no key fails getPath with an AssertionError.
        assertThrows(AssertionError::class.java) { ResourceHolder(15, null, root, TreeNode(), false).getPath() }
    }

    @Test
    fun sizePropagatesAndVisitsReachEveryNode() {
        val root = ResourceHolder(15, null, null, TreeNode(), false)
        val child = root.getChild(Path(a).child(b))
        val node = child.tertiary as TreeNode
        node.value = 5
        // Propagating a set value keeps the node linked under the root. Propagating null removes
        // the now empty branch.
        child.propagateSize()
        assertSame(node, root.getChild(Path(a).child(b)).tertiary)
        assertEquals("<anon>\n\ta:\n\t\tb:\n\t\t\tvalue: 5\n", root.toString())
        val seen = ArrayList<Path>()
        val params = VisitParams(object : TreeVisitor {
            override fun visit(tree: ResourceHolder, path: Path) {
                seen += tree.getPath()
            }
        }, Path.EMPTY)
        // With true the starting holder itself is visited first, and with false only its
        // descendants, parents before children.
        root.visitChildren(params, true)
        root.visitChildren(params, false)
        assertEquals(listOf(Path.EMPTY, Path(a), child.getPath(), Path(a), child.getPath()), seen)
        node.value = null
        child.propagateSize()
        assertTrue((root.tertiary as TreeNode).children.isEmpty())
    }

    @Test
    fun queuedTasksRunOneAtATimeInOrder() {
        // Kind 8 is a queue. tertiary holds the running task, and each task starts the next one
        // itself.
        val holder = ResourceHolder(8)
        val ran = ArrayList<Any?>()
        val done = CountDownLatch(3)
        val tasks = List(3) {
            QueuedTask {
                ran += holder.tertiary
                holder.runNextTask()
                done.countDown()
            }
        }
        (holder.secondary as ArrayDeque<Any?>).addAll(tasks)
        holder.runNextTask()
        assertTrue(done.await(5, TimeUnit.SECONDS))
        assertEquals(tasks, ran)
        // After the last task, tertiary is null again.
        assertNull(holder.tertiary)
    }

    @Test
    fun workRequestHasIdClassAndTags() {
        val holder = ResourceHolder(Runnable::class.java)
        holder.addTag("extra")
        // Tags hold the worker class name then added tags. Each build makes a fresh id, and the
        // spec id always matches it.
        val first = holder.buildRequest()
        assertEquals(first.id.toString(), first.spec.id)
        assertEquals("java.lang.Runnable", first.spec.workerClassName)
        assertEquals(listOf("java.lang.Runnable", "extra"), first.tags.toList())
        val second = holder.buildRequest()
        assertNotEquals(first.id, second.id)
        assertEquals(second.id.toString(), second.spec.id)
    }

    @Test
    fun expeditedSpecWithConstraintOrDelayIsRefused() {
        val holder = ResourceHolder(Runnable::class.java)
        val id = holder.primary
        val spec = holder.secondary as WorkSpec
        spec.expedited = true
        spec.constraints = WorkConstraints().apply { requiresCharging = true }
        // Expedited specs allow only network and storage constraints and no delay. A refused build
        // leaves id and spec unchanged.
        val charging = assertThrows(IllegalArgumentException::class.java) { holder.buildRequest() }
        assertEquals("Expedited jobs only support network and storage constraints", charging.message)
        spec.constraints = WorkConstraints.NONE
        spec.initialDelay = 1L
        val delayed = assertThrows(IllegalArgumentException::class.java) { holder.buildRequest() }
        assertEquals("Expedited jobs cannot be delayed", delayed.message)
        assertSame(id, holder.primary)
        assertSame(spec, holder.secondary)
    }

    @Test
    fun descriptionPrintsValuesAndArrayContents() {
        val holder = ResourceHolder("Name")
        // The name is followed by the values in braces, and arrays are printed by content.
        assertEquals("Name{}", holder.toString())
        for (value in listOf(1, intArrayOf(1, 2))) {
            val node = i1_2(value)
            (holder.tertiary as i1_2).b = node
            holder.tertiary = node
        }
        assertEquals("Name{1, [1, 2]}", holder.toString())
    }

    @Test
    fun libraryFileIsInLibFolder() {
        val app = RuntimeEnvironment.getApplication()
        val file = ResourceHolder(0).getLibraryFile(app)
        // The library file sits in app_lib under the data directory, using the platform's mapped
        // library name.
        assertEquals("app_lib/" + System.mapLibraryName("flutter"), file.relativeTo(app.dataDir).path)
    }

    @Test
    fun traceContextCopyOwnsItsState() {
        val holder = ResourceHolder(13)
        holder.tertiary = TraceState(hashMapOf("k" to "v"), true, null)
        // The copy shares primary and secondary, but gets its own TraceState entries.
        val copy = ResourceHolder(holder)
        assertSame(holder.primary, copy.primary)
        assertSame(holder.secondary, copy.secondary)
        (copy.tertiary as TraceState).entries!!["k"] = "w"
        assertEquals("v", (holder.tertiary as TraceState).entries!!["k"])
    }
}
